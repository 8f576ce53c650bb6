/*
 * Binds a list of media folders to grid cells, one folder per cell. Each cell shows the folder
 * name, its track count and the first track's cover with rounded corners, and a tap passes the
 * cell's position to an optional listener. The constructor takes the initial list, and setData
 * swaps in a new list and redraws every cell.
 */
package com.fennolor.fastscreen.phone.fun.audio;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.base.bean.AudioMedia;
import com.apps.base.bean.Folder;
import com.apps.base.zhy.com.highlight.view.RoundedCornersTransformation;
import com.bumptech.glide.Glide;
import com.fennolor.fastscreen.phone.R;

import java.util.HashMap;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class AudioFragmentAdapter extends  RecyclerView.Adapter<AudioFragmentAdapter.ViewHolder>{

    private List<Folder> mData;//文件夹数据集合
    private Context mContext;
    private HashMap<String, Folder> mFolderMap;//音乐文件map
    private OnClickListener mOnClickListener;


    /**
     * The listener may stay unset; taps are then ignored.
     */
    public void setOnClickListener(OnClickListener onClickListener){
        this.mOnClickListener = onClickListener;
    }

    /**
     * The adapter keeps references to the caller's list and map, not copies, so changes made to
     * them show after the next rebind.
     */
    public  AudioFragmentAdapter(Context mContext, List<Folder> data, HashMap<String,Folder> folderMap,ViewPagerAudioFragmentParent fragment){
        this.mData = data;
        this.mContext = mContext;
        this.mFolderMap = folderMap;
        this.fragment = fragment;
    }

    /**
     * Both references are replaced and notifyDataSetChanged rebinds every visible cell; there is
     * no diffing, so cost grows with the number of visible cells.
     */
    public void setData(List<Folder> data,HashMap<String,Folder> folderMap){
        this.mData = data;
        this.mFolderMap = folderMap;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches the view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.picture_fragment_grid_items, parent,false);
        ViewHolder mViewHolder = new ViewHolder(itemView);
        return mViewHolder;
    }

    private ViewPagerAudioFragmentParent fragment;
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Folder folder = mData.get(position);
        // A folder with no tracks gets no click handler and no cover, and shows a zero count.
        if (null != folder.getInfos() && folder.getInfos().size() > 0){
            /**设置点击*/
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnClickListener){
                        // The position is the one captured at bind time. setData rebinds all
                        // cells, so it stays aligned with mData.
                        mOnClickListener.onClick(position);
                    }
                }
            });

            //显示第一首音乐的封面图片
            AudioMedia firstmediainfo = (AudioMedia)folder.getInfos().get(0);

            if (!TextUtils.isEmpty( firstmediainfo.getImgUrl())){
                holder.imageview_firstpicture.setVisibility(View.VISIBLE);
                // 设置圆角显示图片
                RoundedCornersTransformation cornerTransform = new RoundedCornersTransformation(mContext, DensityUtil.dip2px( 3));
                cornerTransform.setSquareCorners(false, false, false, false);

                // The cover is decoded as a bitmap at 300 by 300 pixels before rounding. Skipping
                // the memory cache makes each bind load it again from the disk cache or the
                // source.
                Glide.with(mContext).asBitmap().load(firstmediainfo.getImgUrl()).skipMemoryCache(true).transform(cornerTransform).override(300, 300).into(holder.imageview_firstpicture);
            }else{
                // With no cover URL the image view is hidden, and the cell shows only its text.
                holder.imageview_firstpicture.setVisibility(View.GONE);
            }

            //显示文件夹名称
            String string_foldername = folder.getFolderName();
            //文件夹内音乐的个数
            int foldercount = folder.getInfos().size();
            //设置文件夹信息
            holder.text_foldercount.setText(String.valueOf(foldercount));
            holder.text_foldername_count.setText(String.valueOf(string_foldername));
        }else{
            // Recycled holders can still carry the previous folder's tap handler and image.
            // Clearing both stops stale taps and covers on an empty folder.
            holder.itemView.setOnClickListener(null);
            Glide.with(mContext).clear(holder.imageview_firstpicture);
            holder.imageview_firstpicture.setVisibility(View.GONE);
            holder.text_foldercount.setText(String.valueOf(0));
            holder.text_foldername_count.setText(String.valueOf(folder.getFolderName()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero cells instead of throwing.
        return mData == null? 0:mData.size();
    }

    /**设置监听*/
    public interface OnClickListener{
        void onClick(int possition);
    }

    /**自定义viewHolder*/
    public class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageview_firstpicture;
        //文件夹名称
        public TextView text_foldername_count;
        //文件夹内文件个数
        public TextView text_foldercount;

        public ViewHolder(View itemView) {
            super(itemView);
            text_foldername_count = (TextView)itemView.findViewById(R.id.text_foldername_count);
            text_foldercount = (TextView)itemView.findViewById(R.id.text_foldercount);
            imageview_firstpicture = (ImageView)itemView.findViewById(R.id.imageview_firstpicture);
        }
    }
}
