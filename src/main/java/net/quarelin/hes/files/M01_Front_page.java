package net.quarelin.hes.files;

/**
 * 单位首页（早期单位查询的入口，extras: dwxx、isNewCompany、DW_name）。
 * 单位首页现由 M01_DKGL_Details 实现，按 dwxx 加载单位及其档卡。
 */
public class M01_Front_page extends M01_DKGL_Details {
}
