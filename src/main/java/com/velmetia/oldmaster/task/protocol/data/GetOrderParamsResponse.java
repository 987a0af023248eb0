package com.velmetia.oldmaster.task.protocol.data;

/**
 * The reply holds one OrderParamsInfo object in its data field.
 */
public class GetOrderParamsResponse extends BaseResponse {
	public GetOrderParamsResponse.OrderParamsInfo data;

	/**
	 * Every field here is a String, including timeStamp, so the values are passed on as received.
	 */
	public static class OrderParamsInfo extends BaseData {
		/**
		 * @Fields appId : APP ID
		 */
		public String appId;
	
		/**
		 * @Fields partnerId : 商户号
		 */
		public String partnerId;
	
		/**
		 * @Fields prepayId : 预支付交易单号
		 */
		public String prepayId;
	
		/**
		 * @Fields nonceStr : 随机字符串
		 */
		public String nonceStr;
	
		/**
		 * @Fields timeStamp : 当前时间戳
		 */
		public String timeStamp;
	
		public String wxPackage;
	
		/**
		 * @Fields sign : 签名
		 */
		public String sign;
	
		/**
		 * @Fields extData : 扩展字段
		 */
		public String extData;
	}
}
