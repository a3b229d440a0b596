/*
 * Stand-in for QuickSDK's order (billing is not served here): the order the game builds for a payment.
 */
package com.quicksdk.entity;

public class OrderInfo
{
	private String cpOrderID;
	private String goodsName;
	private String goodsID;
	private String goodsDesc;
	private String extrasParams;
	private int count;
	private double amount;
	private double price;

	public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }
	public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
	public void setGoodsID(String goodsID) { this.goodsID = goodsID; }
	public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }
	public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }
	public void setCount(int count) { this.count = count; }
	public void setAmount(double amount) { this.amount = amount; }
	public void setPrice(double price) { this.price = price; }

	/**
	 * Only these four fields read back in this stub, while QuickSDK's OrderInfo has a getter for
	 * each field.
	 */
	public String getCpOrderID() { return cpOrderID; }
	public String getGoodsDesc() { return goodsDesc; }
	public int getCount() { return count; }
	public double getPrice() { return price; }
}
