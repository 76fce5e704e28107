package com.zenralio.e_lap.clap.aview.fragment.store;

/**
 * 实体商城页（首页的"商城"页、ClapStoreHomeToy）：ClapHomeStoreFragment 的列表，
 * product_type_big 由参数给出（"0"）。
 */
public class ClapStoreHomeFragmentHome extends ClapHomeStoreFragment {
}
