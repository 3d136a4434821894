package app.hiit.list;

import android.content.Context;

import com.drabedex.hiit.lib.hiit.HiitDefinition;

import java.util.List;

public class HiitListLoader extends b1.a_2<List<HiitDefinition>> {
    public List<HiitDefinition> data;

    public HiitListLoader(Context context) {
        super(context);
    }

    @Override
    public void b() {
        a();
        j = new b1.a_2.a_3();
        e();
    }

    /**
     * The list is stored in data even when no listener is notified. While f is set, non-null lists
     * are dropped, but null still gets through.
     */
    public void deliverResult(List<HiitDefinition> list) {
        if (f && list != null)
            return;
        data = list;
        if (d) {
            b1.b_2.a_2<List<HiitDefinition>> listener = b;

            if (listener != null) {
                ((a1.b_2.a_2) listener).m(this, list);
            }
        }
    }
}
