/*
 * Shows browsable file entries, each with name, date, size and a type icon, and highlights one
 * selected row. getView inflates or recycles a row and stores its views in the shared holder
 * field. setData then fills that holder from the inherited list, and the row background is chosen
 * from selectedPosition. The static size formatter can also be called on its own.
 */
package com.fennolor.fastscreen.phone.fun.file.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.base.common.base.AppBaseAdapter;
import com.fennolor.fastscreen.phone.R;
import util.files.FileItem;

import java.util.List;

/**
 * Function  处理文件浏览的数据的显示
 */
public class FileListAdapter extends AppBaseAdapter {
    /**
     * -1 means no row is selected, because no row position is negative.
     */
    private int selectedPosition = -1;

    public FileListAdapter(Context context, List<?> list) {
        super(context, list);
    }

    /**
     * Only records the position; the highlight changes once getView runs again for the affected
     * rows.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Left empty because getView below does its own view lookup.
     */
    @Override
    protected void findView(View contentView, ViewGroup parent) {

    }

    /**
     * 添加列表的内容
     */
    @Override
    protected void setData(List<?> dataList, int position) {
        // Entries of the list must be FileItem; any other type throws ClassCastException here.
        FileItem info = (FileItem) dataList.get(position);
        holder.fileName.setText(info.getName());
        holder.fileDate.setText(info.getDate());
        holder.fileSize.setText(ShowLongFileSzie(info.getSize()));
        // The suffix checks are case-sensitive and the first match wins, so "a.PDF" matches none
        // of them.
        if (info.getName().endsWith(".ppt") || info.getName().endsWith(".pptx")) {
            holder.fileIco.setImageResource(R.drawable.ppt_ico);
        } else if (info.getName().endsWith(".docx") || info.getName().endsWith(".doc")) {
            holder.fileIco.setImageResource(R.drawable.word_ico);
        } else if (info.getName().endsWith(".xls") || info.getName().endsWith(".xlsx")) {
            holder.fileIco.setImageResource(R.drawable.excel_ico);
        } else if (info.getName().endsWith(".pdf")) {
            holder.fileIco.setImageResource(R.drawable.pdf_ico);
        } else if (info.getName().endsWith(".txt")) {
            holder.fileIco.setImageResource(R.drawable.txt_ico);
        }
    }

    protected ViewHolder holder;

    public class ViewHolder {
        public ImageView fileIco;
        public TextView fileName;
        public TextView fileDate;
        public TextView fileSize;
        public RelativeLayout fileListRelative;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // Inflated with no parent, so the row keeps only its own layout attributes.
            convertView = mLayoutInflater.inflate(R.layout.adapter_file_item, null);
            holder = new ViewHolder();

            holder.fileName = (TextView) convertView.findViewById(R.id.filename_textview);
            holder.fileDate = (TextView) convertView.findViewById(R.id.filedate_textview);
            holder.fileSize = (TextView) convertView.findViewById(R.id.filesize_textview);
            holder.fileIco = (ImageView) convertView.findViewById(R.id.file_imageView);
            holder.fileListRelative = (RelativeLayout) convertView.findViewById(R.id.file_list_Relative);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Must come after the holder is assigned above, because setData writes into the holder
        // field rather than into the row passed to getView.
        setData(mList, position);
        // 选中的条目显示高亮背景
        if (position == selectedPosition) {
            // Both branches set a colour, so a recycled row that was highlighted before goes back
            // to white.
            holder.fileListRelative.setBackgroundColor(mContext.getResources().getColor(R.color.color_E2E2E2));
        } else {
            holder.fileListRelative.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    /**
     * 把文件长度的数据转成自己看得到的可视化数据
     */
    public static String ShowLongFileSzie(Long FileSize) {
        String temp = "0KB";
        // Integer division truncates: 1536 gives "1KB", 5,500,000 gives "5MB" and 1023 gives
        // "1023B". A null argument throws NullPointerException when it is unboxed.
        if (FileSize >= 1024 * 1024) {
            temp = (FileSize / (1024 * 1024)) + "MB";
        } else if (FileSize >= 1024) {
            temp = (FileSize / 1024) + "KB";
        } else if (FileSize < 1024) {
            temp = FileSize + "B";
        }
        return temp;
    }
}
