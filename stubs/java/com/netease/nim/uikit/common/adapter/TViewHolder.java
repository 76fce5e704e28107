// Stand-in for the NetEase IM UIKit (not served): base of the list view holders a TAdapterDelegate names.
package com.netease.nim.uikit.common.adapter;

public abstract class TViewHolder {
}
