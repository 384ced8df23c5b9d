/*
 * Substitutes bytes of a text using a key: each byte found in the key is replaced by another key
 * byte whose position shifts as substitutions happen, and any other byte is copied unchanged. The
 * result is decoded as UTF-8 with NUL characters turned into spaces.
 */
package com.library.xlmobi.net;

import java.io.UnsupportedEncodingException;

public class CharCodec {
    public static String encode(String text,String key){
        byte[] src=text.getBytes();
        byte[] keyb=key.getBytes();
        byte[] dest=new byte[src.length];
        int keyLen=keyb.length;
        int remaining=src.length;
        for(int i=0;i<src.length;i++){
            // Takes the first match, so a byte repeated in the key always maps from its first
            // position.
            int index=indexOf(src[i],keyb);
            if(index!=-1){
                // Position is bytes remaining plus match index, wrapped into the key. With key
                // "abc" and text "ab": 'a' gives 2+0=2 → 'c', then 'b' gives 1+1=2 → 'c', so "ab"
                // becomes "cc".
                int cindex=remaining+index;
                int number=cindex/keyLen;
                if(number>=1){
                    cindex=cindex%keyb.length;
                }
                dest[i]=keyb[cindex];
                // Drops only on substitution, so copied bytes don't shift later positions.
                remaining--;
            }else{
                dest[i]=src[i];
            }
        }
        return toText(dest,"utf-8");
    }


    /**
     * 获取指定字节在一个byte[]数组中的位置
     *
     * @param src
     *            byte[] 待查找byte[]
     * @param b
     *            byte 带查找字节
     * @return 不存在 -1
     */
    private static int indexOf(byte b, byte[] src) {
        for(int i=0;i<src.length;i++){
            if(b==src[i]){
                return i;
            }
        }
        return -1;
    }

    /**
     * 字节转字符串
     *
     * @param src
     *            byte[] 查找的byte[]
     * @param charset
     *            String 字节编码{utf-8,gbk}
     * @return 字符串，其中的空字符替换为空格
     */
    public static String toText(byte[] src, String charset) {
        String str=null;
        try {
            str = new String(src, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Each NUL character is replaced by a space.
        return str.replaceAll("\00", " ");
    }
}
