package app.hiit.list;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.AsyncTaskLoader;

import com.drabedex.hiit.lib.hiit.HiitDefinition;

import app.mapping.HiitDatabase;

import java.util.ArrayList;
import java.util.List;

public class HiitListLoader extends AsyncTaskLoader<List<HiitDefinition>> {
    public List<HiitDefinition> data;

    public HiitListLoader(Context context) {
        super(context);
    }

    @Override
    public void onForceLoad() {
        super.onForceLoad();
    }

    /**
     * Every row of table "hiit", sorted by name.
     */
    @Override
    public List<HiitDefinition> loadInBackground() {
        List<HiitDefinition> list = new ArrayList<>();
        HiitDatabase database = new HiitDatabase(getContext());
        database.open();
        Cursor cursor = database.queryAll();
        try {
            while (cursor.moveToNext()) {
                list.add(new HiitDefinition(cursor));
            }
        } finally {
            cursor.close();
            database.dbHelper.close();
        }
        return list;
    }

    @Override
    public void onStartLoading() {
        if (data != null) {
            deliverResult(data);
        }
        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    /**
     * The list is stored in data even when no listener is notified. While the loader is reset,
     * non-null lists are dropped, but null still gets through.
     */
    @Override
    public void deliverResult(List<HiitDefinition> list) {
        if (isReset() && list != null)
            return;
        data = list;
        if (isStarted()) {
            super.deliverResult(list);
        }
    }
}
