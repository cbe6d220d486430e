/*
 * Backs the indexed city list: each row is one group of cities sharing a sort letter, drawn as an
 * optional letter header above a grid of that group's cities. getView takes the row's letter from
 * getSectionForPosition and shows the header only when getPositionForSection says this is the
 * first row with that letter. Both read the first city of a group, so every group must hold at
 * least one city with a non-empty sortLetter. Taps in a row's grid go through
 * GridItemClickListener to the owning CityList.
 */
package com.jalladex.activity.citylist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.jalladex.adapter.CityAdapter;
import com.jalladex.model.City;
import com.jalladex.utils.LogUtil;
import com.jalladex.widget.MyGridView;

import java.util.List;

/**
 * @Description: 常规城市下方的带索引ListView 的适配器
 */
public final class CityIndexAdapter extends BaseAdapter implements
        SectionIndexer {
    /**
     * One entry per list row; the inner list holds the cities shown in that row's grid.
     */
    private List<List<City>> sections = null;// 标记数据
    CityList cityList; // 城市列表

    /**
     * @param cityParam CityList
     * @param lists List<List<City>>
     */
    public CityIndexAdapter(CityList cityParam, List<List<City>> lists) {
        cityList = cityParam;
        sections = lists;
    }


    /**
     * Data设置
     * @param list 列表a-z城市
     */
    public final void setSections(List<List<City>> list) {
        // The groups are replaced wholesale, and notifyDataSetChanged makes the list rebind its
        // visible rows against the new data.
        sections = list;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.sections.size(); //<List<City>>列表的字母个数
    }

    @Override
    public final Object getItem(int position) {
        return this.sections.get(position); //2维数组,List<City>城市列表
    }

    /**
     * 该方法返回值随你的定义
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getPositionForSection(int section) {
        // Linear scan from the top, so the first matching group wins: with groups [A, B, C],
        // section 'C' (67) returns 2. A letter with no group returns -1.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = this.sections.get(i).get(0).sortLetter;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int getSectionForPosition(int position) {
        LogUtil.logError("", "position:" + position);
        // Returns the first char of the group's sortLetter as an int, without upper-casing it.
        return this.sections.get(position).get(0).sortLetter.charAt(0);
    }

    @Override
    public final Object[] getSections() {
        return null;
    }

    /**
     * @param position <List<City>>列表的字母位置
     */
    @Override
    public final View getView(final int position, View v, ViewGroup vg) {
        ViewHolder holder;  //城市列表控件
        // A recycled row keeps its header TextView in the tag, so only new rows inflate the
        // layout.
        if (v == null) {
            holder = new ViewHolder();
            // 获取城市条目的布局
            v = LayoutInflater.from(cityList).inflate(
                    2131230735, null);
            holder.cityNameView = (TextView) v.findViewById(2131165263); //字母
            v.setTag(holder); //绑定ViewHolder对象
        } else {
            holder = (ViewHolder) v.getTag(); //取出ViewHolder对象
        }
        // 2维数组的字母城市 位置取出首字母
        int section = getSectionForPosition(position);
        LogUtil.logError("", "position:" + position);
        LogUtil.logError("", "section:" + section);
        // list中第一次出现该字母时显示字母
        if (position == getPositionForSection(section)) {
            holder.cityNameView.setVisibility(View.VISIBLE); //字母显示
            holder.cityNameView.setText(this.sections.get(position).get(0).sortLetter); //字母
        } else {
            holder.cityNameView.setVisibility(View.GONE);  // letter 不显示
        }
        MyGridView gridContentView = (MyGridView) v.findViewById(2131165184); //城市列表
        // A fresh CityAdapter and click listener are built on every bind, so a recycled grid shows
        // the cities of the row it is now bound to.
        CityAdapter mAdapter = new CityAdapter(cityList, this.sections.get(position)); //每个字母下的具体城市
        gridContentView.setAdapter(mAdapter);
        gridContentView.setOnItemClickListener(new GridItemClickListener(this, mAdapter));
        return v;
    }
}
