/*
 * Shows five fixed document categories in an AdapterView, each row an icon and a label. Two
 * parallel arrays hold the icons and labels by the same index, so getCount, getItem and getView
 * all read the same positions. getView first points the shared holder field at the current row and
 * then calls setData, which writes into whatever that field holds, so the two must run in that
 * order.
 */
package com.fennolor.fastscreen.phone.fun.file.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennolor.fastscreen.phone.R;

/**
 * Function  处理文件分类的数据的显示
 */
public class FileClassAdapter extends BaseAdapter {
    // 视图构造器
    private LayoutInflater mLayoutInflater;
    private Context context;


    /**
     * The inflater is built once from the given context and reused for every row.
     */
    public FileClassAdapter(Context context){
        this.context=context;

    mLayoutInflater = LayoutInflater.from(this.context);
}

    /**
     * Icons and labels must keep the same length and order: index 0 pairs word_ico with "WORD",
     * and index 4 pairs pdf_ico with "PDF".
     */
    private int[] icoList = {R.drawable.word_ico, R.drawable.excel_ico, R.drawable.ppt_ico, R.drawable.txt_ico, R.drawable.pdf_ico};
    private String[] nameList = {"WORD", "EXCEL", "PPT", "TXT", "PDF"};

    /**
     * 获取列表项的个数
     */
    @Override
    public int getCount() {
        return icoList.length;
    }

    /**
     * 获取列表项内容
     */
    @Override
    public Object getItem(int position) {
        // Returns the drawable resource ID boxed as an Integer, not the label text.
        return icoList[position];
    }

    /**
     * 获取列表项的ID
     */
    @Override
    public long getItemId(int position) {
        // Every row reports the same ID, 0.
        return 0;
    }

    /**
     *  setData:设置数据映射 到 视图显示.
     */
    private void setData(int position) {
        // Reads the holder field, so it only fills the row that getView selected just before this
        // call.
        holder.fileIco.setImageResource(icoList[position]);
        holder.fileName.setText(nameList[position]);
    }

    protected ViewHolder holder;

    /**
     * 获取列表项的视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 重复使用已有的View对象
        if (convertView == null) {
            // Inflated with no parent, so the parent's layout parameters are not applied to the
            // new row.
            convertView = mLayoutInflater.inflate(R.layout.adapter_file_class, null);
            holder = new ViewHolder();
            holder.fileIco = (ImageView) convertView.findViewById(R.id.file_class_imageView);
            holder.fileName = (TextView) convertView.findViewById(R.id.filename_class_textview);
            convertView.setTag(holder);
        }
        // 获取到列表项的内容
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        setData(position);
        return convertView;
    }


    public class ViewHolder {
        public ImageView fileIco;
        public TextView fileName;
    }


}
