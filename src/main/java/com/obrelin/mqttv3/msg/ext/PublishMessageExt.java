/*
 * Encodes and decodes a binary message carried in an MQTT publish payload. An outgoing message is
 * built with the field constructor or setters and serialized by getMessage. getMessage appends a
 * length-prefixed clientId, a 4-byte timestamp, one action byte, one channel byte, and then a body
 * chosen by actionType. An incoming payload passed to the topic constructor is read back by
 * parsePayload, in the same order, into the same fields that the getters expose. The body is a
 * packed medium/content byte plus text for action 0, text alone for 7 and 8, and length-prefixed
 * presence strings for the list actions.
 */
package com.obrelin.mqttv3.msg.ext;

import com.obrelin.util.L;
import com.obrelin.util.UtilString;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * mqtt 消息扩展类
 */
public class PublishMessageExt implements Serializable{
	private static final long serialVersionUID=1L;
	/**
	 * clientId and content start as empty strings, so encoding can call length and getBytes on a
	 * message built without them.
	 */
	private String clientId ="";
	private long timeStamp;
	private int actionType;
	private int channelType;
	private int contentType;
	private int mediumType;
	private String content ="";
	/**
	 * Starts empty, and parsePayload appends to it. The field constructor and setPresence replace
	 * it and may leave it null, which getPresence treats as an empty list.
	 */
	private ArrayList<String> presence =new ArrayList<String>();
	private static final String TAG = "PubMsgExt";
	
	/**
	 * topic and payLoad are only stored for the getters and toString; getMessage encodes from the
	 * parsed fields, not from them.
	 */
	private String topic="";
	private byte[] payLoad=null;
	
	/**
	 * Decodes at once. Exceptions are caught inside parsePayload, so any field not yet reached
	 * keeps its default.
	 */
	public PublishMessageExt(String topic,byte[] payLoad) {
		this.topic = topic;
		this.payLoad = payLoad;
		parsePayload( payLoad);
	}
	public PublishMessageExt(String clientId, long timeStamp, int actionType,
			int channelType, int contentType, int mediumType, String content,
			 ArrayList<String> presence) {
		super();
		this.clientId = clientId;
		this.timeStamp = timeStamp;
		this.actionType = actionType;
		this.channelType = channelType;
		this.contentType = contentType;
		this.mediumType = mediumType;
		this.content = content;
		this.presence = presence;
		L.e("pubExt_con:clientId: ", clientId+", timeStamp:"+timeStamp+
				",actionType :"+actionType +", channelType:"+channelType+
				", contentType:" + contentType +", mediumType:"+mediumType +
				", content:"+ content+", presence == null?"+(presence == null) );

	}
	/**
	 * Returns the UtilString length prefix for clientId's character count, followed by its
	 * default-charset bytes. If building throws, it returns an empty array.
	 */
	private byte[] getDestinationByte(){
		byte[] destByte = new byte[0];
		try {
			byte[] lenByte = UtilString.length2Bytes(clientId.length());
			byte[] clientByte = clientId.getBytes();
			int len = clientByte.length + lenByte.length;
			byte[] reByte = new byte[len];
			System.arraycopy(lenByte, 0, reByte, 0, lenByte.length);
			System.arraycopy(clientByte, 0, reByte, lenByte.length, clientByte.length);
			return reByte;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return destByte;
	}
	private byte[] getActionByte(){
		// The cast keeps only the low 8 bits of the value.
		byte [] acByte = {(byte) actionType};
		return acByte;
	}
	private byte[] getChannelByte(){
		byte [] chByte = {(byte) channelType};
		return chByte;
	}
	private byte[] getMedCon(){
		// mediumType sits above the low two bits and contentType in them, matching the >> 2 and &
		// 3 in parsePayload. Example: mediumType 3 and contentType 1 give 12 + 1 = 13, which
		// decodes back to 3 and 1. A contentType above 3 would overlap the medium bits.
		byte m = (byte) (mediumType << 2 );
		byte c = (byte) contentType;
		byte a = (byte) (m+c);
		byte [] reByte = {a};
		return reByte;
	}
	/**
	 * Each entry is a length prefix of its character count, then its bytes, the layout the default
	 * branch of parsePayload reads. Returns an empty array for a null or empty list, and null if
	 * encoding throws.
	 */
	private byte[] getPresence(){
		byte[] reByte = null;
		if (presence ==null|| presence.size() ==0) {
			return new byte[0];
		}
		try {
			ArrayList<byte[]> tempList = new ArrayList<byte[]>();
			for (int i = 0; i < presence.size(); i++) {
				String topic = presence.get(i);
				byte[] lenByte = UtilString.length2Bytes(topic.length());
				byte[] topicByte = topic.getBytes();
				tempList.add(lenByte);
				tempList.add(topicByte);
			}
			reByte = UtilString.listToByte(tempList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return reByte;
	}
	private byte[] getTimeStampBytes(){
		Long longTime = new Long(timeStamp);
		
		// intValue keeps only the low 32 bits of the timestamp, matching the 4-byte readInt on
		// decode.
		byte[] timeStampBytes =  UtilString.intToByteArray(longTime.intValue());
		return timeStampBytes;
	}
	private byte[] getMsgByte(){
		byte[] msgByte = null;
		msgByte = content.getBytes();
		return msgByte;
	}
	
	/**
	 * Collects the parts in the order parsePayload reads them and joins them with
	 * UtilString.listToByte.
	 */
	public byte[] getMessage(){
		ArrayList<byte[]> tempList = new ArrayList<byte[]>();
		try {
			
			tempList.add(getDestinationByte());
			tempList.add(getTimeStampBytes());
			tempList.add(getActionByte());
			tempList.add(getChannelByte());
			// Action types other than 0 to 4, 7 and 8 produce a header-only message.
			switch (actionType) {
			case 0:
				tempList.add(getMedCon());
				tempList.add(getMsgByte());
				break;
			case 1:
				tempList.add(getPresence());
				break;
			case 2:
				tempList.add(getPresence());
				break;
			case 3:
				tempList.add(getPresence());
				break;
			case 4:
				tempList.add(getPresence());
				break;
			case 7:
				tempList.add(getMsgByte());
				break;
			case 8:
				tempList.add(getMsgByte());
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return UtilString.listToByte(tempList);
	}
	private void parsePayload(byte[] payload) {
		try {
            // 有效负载长度
            int payloadLength = payload.length;
            // payload为mqtt传过来的有效数据，获取其输入流
            ByteArrayInputStream bais = new ByteArrayInputStream(payload);
            DataInputStream dis = new DataInputStream(bais);
            // 一次读取两个字节，获得destination的长度
            int destinationLen = UtilString.bytes2Length(dis);
            // 读取destination
            byte[] destinationBytes = new byte[destinationLen];
            dis.read(destinationBytes);
            
            clientId = new String(destinationBytes);

            // readInt consumes the 4 timestamp bytes as a big-endian int.
            timeStamp = dis.readInt();
            
            byte []actByte = new byte[1];
           
            dis.read(actByte);
            byte []chaByte = new byte[1];
            dis.read(chaByte);
            actionType = UtilString.byteToInt2(actByte);
            channelType = UtilString.byteToInt2(chaByte);
            // Unlike getMessage, every action type other than 0, 7 and 8 is read as a presence
            // list, which stays empty if only the header was sent.
            switch (actionType) {
			case 0:
				byte medConByte= dis.readByte();
				// The shift is signed, so a packed byte with its top bit set yields a negative
				// mediumType.
				mediumType = medConByte >>2 ;
				contentType = medConByte & 3;
				// Body size is payload length minus fixed amounts. Example: 20-byte payload,
				// 5-byte clientId gives 20-2-5-4-1-1-1 = 6.
				byte[] msgByte = new byte[payloadLength-2-destinationBytes.length-4-1-1-1];
				dis.read(msgByte);
				content = new String(msgByte);
				break;
			case 7:
				// Text for types 7 and 8 is everything after the header. Example: a 20-byte
				// payload with a 5-byte clientId gives 20-2-5-4-1-1 = 7 bytes.
				byte[] msgByte7 = new byte[payloadLength-2-destinationBytes.length-4-1-1];
				dis.read(msgByte7);
				content = new String(msgByte7);
				break;
			case 8:
				byte[] msgByte8 = new byte[payloadLength-2-destinationBytes.length-4-1-1];
				dis.read(msgByte8);
				content = new String(msgByte8);
				break;

			default:
				// 其余类型的数据为presence列表
				int index = destinationBytes.length + 2 + 4 + 1 + 1 ;
				while (payloadLength - index > 0) {
					int topicBytesLen = UtilString.bytes2Length(dis);
					byte[] topicBytes = new byte[topicBytesLen];
					dis.read(topicBytes);
					presence.add(new String(topicBytes));
					// Each entry advances index by its topic bytes plus 2; the loop ends once
					// index reaches payloadLength.
					index = index + topicBytesLen+2;
				}
				break;
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	public int getActionType() {
		return actionType;
	}
	public int getChannelType() {
		return channelType;
	}
	public String getClientId() {
		return clientId;
	}
	public String getContent() {
		return content;
	}
	public int getContentType() {
		return contentType;
	}
	public int getMediumType() {
		return mediumType;
	}
	public byte[] getPayLoad() {
		return payLoad;
	}
	public long getTimeStamp() {
		return timeStamp;
	}
	public String getTopic() {
		return topic;
	}
	public void setActionType(int actionType) {
		this.actionType = actionType;
	}
	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
	public void setMediumType(int mediumType) {
		this.mediumType = mediumType;
	}
	public void setPayLoad(byte[] payLoad) {
		this.payLoad = payLoad;
	}
	public void setPresence(ArrayList<String> presence) {
		this.presence = presence;
	}
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
	public void setTopic(String topic) {
		this.topic = topic;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public static String getTag() {
		return TAG;
	}
	
	/**
	 * timeStamp is left out, and the raw payload is printed as a list of byte values.
	 */
	@Override
	public String toString() {
		return "PublishMessageExt [clientId=" + clientId + 
				", actionType=" + actionType + ", channelType=" + channelType
				+ ", contentType=" + contentType + ", mediumType=" + mediumType 
				+ ", content=" + content 
				+ ", presence=" + presence 

				+ ", topic=" + topic + ", payLoad="
				+ Arrays.toString(payLoad) + "]";
	}
}
