package com.zalsalia.fireworksphone.adapter;

/**
 * 表盘的适配器。
 */
public interface WheelAdapter<T> {
    // 获得表盘上所有值的个数
    int getItemsCount();

    // 获得表盘上每一个值
    T getItem(int index);

    // 查找表盘上值的索引号
    int indexOf(T o);
}
