/*
 * Converts org.json JSONObject responses into entity objects with fastjson: each method turns the
 * object back into text and passes it to JSON.parseObject or JSON.parseArray with the target
 * class. Single-object methods map the whole response; list methods first pull one array by key,
 * "data" for four types, "list" for DayDayHBEntity and "res" for HBList. Any exception is printed
 * and turns into a null return, so callers must null-check every result. toJsonString goes the
 * other way, serialising a PostBaidu to text.
 */
package com.library.xlmobi.net;

import com.alibaba.fastjson.JSON;
import com.library.xlmobi.entity.CarticalData;
import com.library.xlmobi.entity.ClostTaskData;
import com.library.xlmobi.entity.Cmycash;
import com.library.xlmobi.entity.CuserWitLog;
import com.library.xlmobi.entity.Cuserinfo;
import com.library.xlmobi.entity.DayDayHBEntity;
import com.library.xlmobi.entity.DonelevelEntity;
import com.library.xlmobi.entity.FriendRecord;
import com.library.xlmobi.entity.PostBaidu;
import com.library.xlmobi.entity.QdiList;
import com.library.xlmobi.entity.WXUser;
import com.library.xlmobi.entity.hb.HBList;
import com.library.xlmobi.entity.news.NewsBean;
import com.library.xlmobi.entity.news.Titles;
import com.library.xlmobi.entity.paihang.PaiHang;
import com.library.xlmobi.entity.record.Ccashlog;

import java.util.List;

import org.json.JSONObject;

public class EntityParser {
    /**
     * Goes through toString because fastjson's parseObject here takes text, not an org.json
     * object; a null argument throws inside the try and yields null.
     */
    public static WXUser parseWXUser(JSONObject jsonObject){
        WXUser wxUser=null;
        try{
            wxUser= JSON.parseObject(jsonObject.toString(),WXUser.class);
        }catch (Exception e){
            e.printStackTrace();
        }

        return wxUser;
    }

    /**
     * Same pattern as parseWXUser; unknown keys are ignored and absent ones leave fields null.
     */
    public static Ccashlog parseCcashlog(JSONObject jsonObject){
        Ccashlog ccashlog=null;
        try{
            ccashlog= JSON.parseObject(jsonObject.toString(),Ccashlog.class);
        }catch (Exception e){
            e.printStackTrace();
        }

        return ccashlog;
    }


    public static Cuserinfo parseCuserinfo(JSONObject jsonObject){
        Cuserinfo cuserinfo=null;
        try{
            cuserinfo=JSON.parseObject(jsonObject.toString(),Cuserinfo.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return cuserinfo;
    }

    public static Cmycash parseCmycash(JSONObject jsonObject){
        Cmycash cmycash = null;
        try{
            cmycash = JSON.parseObject(jsonObject.toString(),Cmycash.class);
        }catch (Exception e){
            e.printStackTrace();
        }

        return cmycash;
    }


    public static QdiList parseQdiList(JSONObject jsonObject){
        QdiList qdiList = null;
        try {
            qdiList = JSON.parseObject(jsonObject.toString(),QdiList.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return qdiList;
    }

    public static List<CarticalData> parseCarticalDataList(JSONObject jsonObject){

        List<CarticalData> list = null;
        try {

            // optJSONArray returns null when "data" is absent or not an array; the toString call
            // then throws, is caught, and the method returns null rather than an empty list.
            list = JSON.parseArray(jsonObject.optJSONArray("data").toString(), CarticalData.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    public static List<ClostTaskData> parseClostTaskDataList(JSONObject jsonObject){
        List<ClostTaskData> list = null;
        try{
            // Same "data" lookup as parseCarticalDataList, with the same null result when the key
            // is missing.
            list = JSON.parseArray(jsonObject.optJSONArray("data").toString(),ClostTaskData.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    public static List<CuserWitLog> parseCuserWitLogList(JSONObject jsonObject){
        List<CuserWitLog> list = null;
        try{
            list = JSON.parseArray(jsonObject.optJSONArray("data").toString(),CuserWitLog.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    public static List<FriendRecord> parseFriendRecordList(JSONObject jsonObject){
        List<FriendRecord> list = null;
        try{
            list = JSON.parseArray(jsonObject.optJSONArray("data").toString(),FriendRecord.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }


    public static List<DayDayHBEntity> parseDayDayHBEntityList(JSONObject jsonObject){
        List<DayDayHBEntity> list = null;
        try{
            // Reads the array under "list", not "data" as the other list parsers do.
            list = JSON.parseArray(jsonObject.optJSONArray("list").toString(),DayDayHBEntity.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    public static List<HBList> parseHBList(JSONObject jsonObject){
        List<HBList> list = null;
        try{
            // Reads the array under "res"; a response where res is an object rather than an array
            // yields null.
            list = JSON.parseArray(jsonObject.optJSONArray("res").toString(),HBList.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    public static Titles parseTitles(JSONObject jsonObject){
        Titles titles=null;
        try {
            // Maps the whole response, so Titles gets res as its list of strings along with the
            // status fields.
            titles= JSON.parseObject(jsonObject.toString(),Titles.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return titles;
    }

    public static NewsBean parseNewsBean(JSONObject jsonObject){
        NewsBean newsBean=null;
        try {
            // Maps the whole response, including the nested res object and the shareChannel list.
            newsBean=JSON.parseObject(jsonObject.toString(),NewsBean.class);
        }catch (Exception e){
            e.printStackTrace();
        }

        return newsBean;
    }

    public static String toJsonString(PostBaidu postBaidu){
        // Starts as an empty string, so a serialisation failure returns "" where the parse methods
        // here return null.
        String json="";
        try {
            json= JSON.toJSONString(postBaidu);
        }catch (Exception e){
            e.printStackTrace();
        }
        return json;
    }

    public static DonelevelEntity parseDonelevelEntity(JSONObject jsonObject){
        DonelevelEntity donelevelEntity=null;
        try {
            // Same whole-object mapping; a null argument or malformed text yields null.
            donelevelEntity=JSON.parseObject(jsonObject.toString(),DonelevelEntity.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return donelevelEntity;
    }

    public static PaiHang parsePaiHang(JSONObject jsonObject){
        PaiHang paiHang=null;
        // Fills PaiHang's list of PaiHanglist through its setter; a missing "list" key leaves that
        // list null rather than failing.
        try {
            paiHang=JSON.parseObject(jsonObject.toString(),PaiHang.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return paiHang;
    }
}
