/*
 * Grid adapter that shows a list of photo paths plus one trailing add-photo cell until the list
 * reaches its cap. The list object comes from the caller, so changes made there appear after
 * notifyDataSetChanged.
 */
package com.misalia.college.propose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.misalia.college.R;

import java.util.List;

public class MyPhotoAdapter extends BaseAdapter {

	private List<String> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	private int mCount;
	
	public MyPhotoAdapter(Context context,List<String> list,int count){
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mList = list;
		mCount = count;
		
	}
	
	@Override
	public int getCount() {
		int size = mList.size();
		// With a cap of 4, two photos give 3 cells, the last being the add button, while four
		// photos give 4 cells and no add button.
		return (size < mCount) ? size + 1 : mCount;
	}

	@Override
	public Object getItem(int position) {
		int size = mList.size();
		// Positions past the last photo, which is only the add cell, return null.
		return (size - 1 >= position) ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.item_photos, null);
		ViewHolder mHolder = new ViewHolder();
		mHolder.initView(view);

		int size = mList.size();
		// Positions inside the list load their path with Glide; the one position beyond it gets
		// the add-photo background.
		if(size > position){
			String photoPath = mList.get(position);
			Glide.with(mContext)
				.load(photoPath)
				.into(mHolder.mImgPhoto);
		}else{
		    //显示添加图片按钮
			mHolder.mImgPhoto.setBackgroundResource(R.drawable.add_photo);
		}
		return view;
	}
	
	class ViewHolder{
		
		private ImageView mImgPhoto;
		
		public void initView(View view){
			mImgPhoto = view.findViewById(R.id.img_item);
		}
	}

}
