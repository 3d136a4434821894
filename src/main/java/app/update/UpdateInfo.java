/*
 * Serves two uses through the same Object-typed fields: update data parsed from JSON or passed in,
 * and a helper that adds progress rows to a view group. What each field holds depends on the
 * constructor, and addProgressRow needs the constructor that stores a ViewGroup and its Context.
 */
package app.update;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.drabedex.hiit.lib.hiit.HiitDefinition;

import resources.DrawableIds;

import org.json.JSONObject;

import widget.ProgressRowView;

public class UpdateInfo
{
	public UpdateInfo()
	{
		videoLink = "";
	}

	public UpdateInfo(String versionName, int versionCode, String description, String dowloadLink)
	{
		this.videoLink = versionName;
		this.versionCode = versionCode;
		this.context = description;
		this.link = dowloadLink;
	}

	/**
	 * versionCode stays 0 here, and it becomes each progress bar's maximum.
	 */
	public UpdateInfo(HiitDefinition setD, ViewGroup mainView)
	{
		this.videoLink = mainView;
		this.context = mainView.getContext();
		this.link = setD;
	}

	/**
	 * versionName and versionCode are required and link is optional. A missing or malformed field
	 * throws JSONException, which is caught. Fields parsed before it keep their values and the
	 * rest stay "", 0 or null.
	 */
	public UpdateInfo(String info)
	{
		videoLink = "";
		try
		{
			JSONObject jsonObject = new JSONObject(info);
			videoLink = jsonObject.getString("versionName");
			versionCode = jsonObject.getInt("versionCode");
			if (jsonObject.has("link"))
			{
				link = jsonObject.getString("link");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Добавляет progressrow, c App style
	 *
	 * @param value     прогресс
	 * @param text      name
	 */
	public void addStyledProgressRow(int value, String text)
	{
		addProgressRow(value, DrawableIds.nsgl_jurymqms_cxxsxgkndo_nflezn,  text, false);
	}

	/**
	 * Добавляет progressrow, c указанным drawableID
	 *
	 * @param value     прогресс
	 * @param drawableID    drawable ID
	 * @param text      name
	 * @param dontAddTopMargin добавлять ли отступ снизу
	 */
	public void addProgressRow(int value, int drawableID, String text, boolean dontAddTopMargin)
	{
		ProgressRowView progressRowView = new ProgressRowView((Context) context, null);
		progressRowView.getProgressBar().setProgressDrawable(((Context) context).getResources().getDrawable(drawableID));
		progressRowView.getProgressBar().setMax(this.versionCode);
		progressRowView.getProgressBar().setProgress(value);
		progressRowView.getTextView().setText(text);
		progressRowView.getTextView().setTextColor(-1);
		int paddingTop = 0;
		// A true flag gives 12 raw pixels of bottom padding; false gives none.
		if (dontAddTopMargin)
			paddingTop = 12;
		// Unit 1 is dip, so the top padding of 4 scales with density, for example 8 px at density
		// 2.0.
		progressRowView.setPadding(0, (int) TypedValue.applyDimension(1, 4, ((Context) context).getResources().getDisplayMetrics()), 0, paddingTop);
		((ViewGroup) videoLink).addView(progressRowView);
	}

	public Object videoLink;
	public int versionCode;
	public Object context;
	public Object link;
}
