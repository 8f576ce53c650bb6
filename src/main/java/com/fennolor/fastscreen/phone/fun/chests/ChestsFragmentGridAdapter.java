package com.fennolor.fastscreen.phone.fun.chests;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.base.bean.ChestUIInfo;
import com.fennolor.fastscreen.phone.R;
import com.structure.androidlib.frame.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * <b>Summary: </b> ChestsFragmentGridAdapter is adapter. <br/>
 * <b>Extend objects: </b> ChestsFragmentGridAdapter extends AbstractBaseAdapter <br/>
 */
public class ChestsFragmentGridAdapter extends AbstractBaseAdapter {
	/**
	 * Caches the two child views of one grid cell so scrolling does not repeat findViewById.
	 */
	public class ViewHolder {
		public ImageView imageview_chestfeature_icon;
		public TextView texteview_chestfeature_name;
	}

	/**
	 * Only the holder of the view being bound right now; getView sets it before setData reads it,
	 * so the adapter must be used from one thread.
	 */
	protected ViewHolder holder;

	/* ******************************************************** Constructor ******************************************************** */
	/**
	 * <b>ChestsFragmentGridAdapter:</b> ChestsFragmentGridAdapter's constructor for context,list. <br/>
	 * 
	 * @param context {@link Context}
	 * @param mlist List<?>
	 */
	public ChestsFragmentGridAdapter(Context context, List<?> mlist) {
		super(context, mlist);
	}

	/* ******************************************************** Method(s) ******************************************************** */
	/**
	 * @Title: getView
	 * @Description: Builds or reuses the grid item view for the given position. <br/>
	 * @param position int
	 * @param convertView View
	 * @param parent ViewGroup
	 * @return
	 */
	@Override
	public View getView (int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A null parent means the layout params in the item root are not applied.
			convertView = mLayoutInflater.inflate(R.layout.chest_fragment_grid_items,
			 null);
			holder = new ViewHolder();
			holder.imageview_chestfeature_icon = (ImageView) convertView.findViewById(R.id.imageview_chestfeature_icon);
			holder.texteview_chestfeature_name = (TextView) convertView.findViewById(R.id.texteview_chestfeature_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reads mList, not a list passed in, so every item must be a ChestUIInfo or the cast
		// fails.
		setData(mList, position);
		return convertView;
	}

	/**
	 * @Title: setData
	 * @Description: Fills the current holder with the icon and name of the item. <br/>
	 * @param mlist
	 * @param position
	 */
	@Override
	protected void setData(List<?> mlist, int position) {
		// The mlist parameter is ignored; the field mList is used instead.
		ChestUIInfo item = (ChestUIInfo) mList.get(position);
		holder.imageview_chestfeature_icon.setImageResource(item.getIcon_resId());
		// getName_resId is passed as a string resource id, not as text.
		holder.texteview_chestfeature_name.setText((item.getName_resId()));

	}

	@Override
	protected void findView(View view, ViewGroup p) {

	}
}
