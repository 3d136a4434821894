package com.drabedex.hiit.tutorial;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.TextView;

import com.drabedex.hiit.lib.Layouts;
import com.drabedex.hiit.lib.Strings;
import com.drabedex.hiit.lib.ViewIds;
import com.drabedex.hiit.lib.text.TextProvider;
import com.drabedex.utils.system.android.TypefaceUtils;
import com.drabedex.utils.system.android.font.FontProvider;

public class WorkoutsListTutorialActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call, or those calls return null and the
		// setText calls below throw.
		setContentView(Layouts.jztx_rkxnmqxo_xqvfcmbc_atisskewhkje);
		// Tapping the tutorial view and the OK button are handled by separate listeners, each
		// given this activity.
		findViewById(ViewIds.vlesszip_cicMlmj).setOnClickListener(new TutorialViewClickListener(this));

		TextView _ths = (TextView) findViewById(ViewIds.vlesszip_kfxTtt);
		_ths.setText(TextProvider.getText(Strings.vlesszip_kqt, this));

		TextView _header = (TextView) findViewById(ViewIds.vlesszip_kfxIyjkTzepf);
		_header.setText(TextProvider.getText(Strings.prgmhrbmteTerd_WqivsvkaLnjb, this));


		TextView _columns = (TextView) findViewById(ViewIds.vlesszip_kfxIyjkDvdgszxxnfv);
		_columns.setText(TextProvider.getText(Strings.vlesszip_nwvazypuLtwuIvjt, this));

		TextView _name = (TextView) findViewById(ViewIds.vlesszip_kfxGzTkWfcoplb);
		// The " - " prefix marks the lines below the columns header as list entries. The title,
		// header and columns labels have no prefix.
		_name.setText(" - " + TextProvider.getText(Strings.vlesszip_nwvazypuLtwu_GsTfWshvsqv, this));
		TextView _set = (TextView) findViewById(ViewIds.vlesszip_kfxEompWfcoplb);
		_set.setText(" - " + TextProvider.getText(Strings.vlesszip_nwvazypuLtwu_EhnkWshvsqv, this));

		TextView _restTime = (TextView) findViewById(ViewIds.vlesszip_kfxRzyjfj);
		_restTime.setText(" - " + TextProvider.getText(Strings.jztxDvnmszbmey_nqlyht, this));

		TextView _exTime = (TextView) findViewById(ViewIds.vlesszip_kfxWzvgqleTjdm);
		_exTime.setText(" - " + TextProvider.getText(Strings.jztxDvnmszbmey_sqivsvkTmrv, this));

		TextView _sets = (TextView) findViewById(ViewIds.vlesszip_kfxWlviwg);
		_sets.setText(" - " + TextProvider.getText(Strings.jztxDvnmszbmey_scixUqTqqj, this));

		TextView _pause = (TextView) findViewById(ViewIds.vlesszip_kfxRpwp);
		_pause.setText(" - " + TextProvider.getText(Strings.jztxDvnmszbmey_yqfwDpnvTndm, this));

		TextView _overallStart = (TextView) findViewById(ViewIds.vlesszip_kfxSwssEopvdzai);
		_overallStart.setText(" - " + TextProvider.getText(Strings.jztxDvnmszbmey_onfhEyvzgnjmTyxi, this));

		TextView _overallFin = (TextView) findViewById(ViewIds.vlesszip_kfxFlwpEopvdzai);
		_overallFin.setText(" - " + TextProvider.getText(Strings.jztxDvnmszbmey_ovipwtEfiwtqwuTmig, this));

		TypefaceUtils.setTypeface(_header, FontProvider.getTypeface(this));
		TypefaceUtils.setTypeface(_columns, FontProvider.getTypeface(this));
		// Only the title label is bold. Every other label uses FontProvider's regular face.
		TypefaceUtils.setTypeface(_ths, FontProvider.getTypeface(this),Typeface.BOLD);

		TypefaceUtils.setTypeface(_name, FontProvider.getTypeface(this));
		TypefaceUtils.setTypeface(_set, FontProvider.getTypeface(this));
		TypefaceUtils.setTypeface(_restTime, FontProvider.getTypeface(this));

		TypefaceUtils.setTypeface(_exTime, FontProvider.getTypeface(this));
		TypefaceUtils.setTypeface(_sets, FontProvider.getTypeface(this));
		TypefaceUtils.setTypeface(_pause, FontProvider.getTypeface(this));

		TypefaceUtils.setTypeface(_overallStart, FontProvider.getTypeface(this));
		TypefaceUtils.setTypeface(_overallFin, FontProvider.getTypeface(this));

		Button bOk=(Button)findViewById(ViewIds.vlesszip_sbrOv);
		bOk.setOnClickListener(new OkButtonClickListener(this));
	}
}
