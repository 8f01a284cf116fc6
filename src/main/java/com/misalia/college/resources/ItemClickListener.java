/*
 * Callback an adapter fires with the tapped course and its list position.
 */
package com.misalia.college.resources;

/**
 * @desc:recyclerView item点击事件的接口类，此处接口只满足此模块的需求，如果少了可以另自定义接口
 */

public interface ItemClickListener {
    void itemClick(ResourcesBean.NoduleBean.ListBeanX course, int position);
}
