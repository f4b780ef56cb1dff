/*
 * Groups a result code, an order name and an info string with one WeChat data object and one
 * Alipay data object. Every field is read and written through plain getters and setters with no
 * checks, so any field that is never set stays null.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel;

public class SubmitSystemProductBack 
{
	/**
	 * Both payment data fields have package access, so code in this package can also reach them
	 * without the getters.
	 */
	SystemProductWechatData WechatData;
	SystemProductAlipayData AlipayData;

	private String code;
	private String ordername;
	private String info;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getOrdername() {
		return ordername;
	}

	public void setOrdername(String ordername) {
		this.ordername = ordername;
	}

	public SystemProductWechatData getWechatData() {
		return WechatData;
	}

	public void setWechatData(SystemProductWechatData wechatData) {
		WechatData = wechatData;
	}

	public SystemProductAlipayData getAlipayData() {
		return AlipayData;
	}

	public void setAlipayData(SystemProductAlipayData alipayData) {
		AlipayData = alipayData;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
