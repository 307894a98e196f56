/*
 * Feeds a list of string-keyed maps to an Android list view, one row per map. getView inflates a
 * row, copies the values under content1 to content5 into its text views, picks the avatar icon by
 * matching content2 against fixed category names, and colors the content3 text by matching it
 * against three procedure names. The adapter reads the list it was given directly, so the caller's
 * list is what gets shown.
 */
package net.quarelin.hes.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.quarelin.hes.R;

/**
 * 数据加载到界面中列表中
 * 
 */
public class DataAdapter extends BaseAdapter {
	/**
	 * Each map must hold non-null values under content1 through content5, because getView calls
	 * toString on every one of them.
	 */
	private List<Map<String, Object>> list;
	private LayoutInflater inflater = null;
	private int type;
	private Context context;

	public DataAdapter(List<Map<String, Object>> list, Context context, int type) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.type = type;
		this.context = context;
	}


	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it follows the row's place in the list rather than its
		// data.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder and a fresh inflation are made on every call and the passed convertView is
		// ignored, so no row view is reused and the holder only groups the row's views locally.
		final ViewHolder holder = new ViewHolder();

		convertView = inflater.inflate(R.layout.app_imageview_list_item6, parent, false);
		holder.img = (ImageView) convertView.findViewById(R.id.iv_avatar);
		holder.content1 = (TextView) convertView.findViewById(R.id.txt_List_Content1);
		holder.content2 = (TextView) convertView.findViewById(R.id.txt_List_Content2);//任务类型
		holder.content3 = (TextView) convertView.findViewById(R.id.txt_List_Content3);//检查类型
		holder.content4 = (TextView) convertView.findViewById(R.id.txt_List_Content4);
		holder.content5 = (TextView) convertView.findViewById(R.id.txt_List_Content5);

		// Any value is shown through its toString, so non-string values still display, but a
		// missing key throws here.
		holder.content1.setText(list.get(position).get("content1").toString());
		holder.content2.setText(list.get(position).get("content2").toString());
		holder.content3.setText(list.get(position).get("content3").toString());
		holder.content4.setText(list.get(position).get("content4").toString());
		holder.content5.setText(list.get(position).get("content5").toString());

		// equals compares against the raw map value, so only a String equal to a listed name
		// matches; any other content2 falls through to the default icon. Several categories share
		// function_50, so they look alike in the list.
		if("公共场所卫生".equals(list.get(position).get("content2"))){
			holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_44));
		}else if("生活饮用水卫生".equals(list.get(position).get("content2"))){
			holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_45));
		}else if("学校和托幼机构卫生".equals(list.get(position).get("content2"))){
			holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_47));
		}else if("消毒管理".equals(list.get(position).get("content2"))){
			holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_48));
		} else if("餐饮具集中消毒".equals(list.get(position).get("content2"))){
			holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_49));
		} else if("传染病防治卫生".equals(list.get(position).get("content2"))){
			holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_50));
		}else if("放射诊疗".equals(list.get(position).get("content2"))){
			holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_53));
		}else if("职业健康，职业病和放射卫生".equals(list.get(position).get("content2"))){
			holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_54));
		}else if("医疗".equals(list.get(position).get("content2"))){
			holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_50));
		}else if("血液及用血安全".equals(list.get(position).get("content2"))){
			holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_50));
		}else if("计划生育管理".equals(list.get(position).get("content2"))){
			holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_55));
		}else {
			holder.img.setImageDrawable(context.getDrawable(R.mipmap.function_59));
		}

		// A content3 that matches none of the three names keeps the text color set in the row
		// layout.
		if("日常监督".equals(list.get(position).get("content3"))){
			holder.content3.setTextColor(context.getResources().getColor(R.color.app_list_selected_color));
		}else if("简易程序".equals(list.get(position).get("content3"))){
			holder.content3.setTextColor(context.getResources().getColor(R.color.colorAccent));
		}else if("一般程序".equals(list.get(position).get("content3"))){
			holder.content3.setTextColor(context.getResources().getColor(R.color.colorRed));
		}
		return convertView;
	}


	/**
	 * Holds the views of one row; the shown code never attaches it to the row as a tag.
	 */
	public class ViewHolder {
		public ImageView img;
		public TextView content1;
		public TextView content2;
		public TextView content3;
		public TextView content4;
		public TextView content5;
	}

}
