package oms.mmc.pay;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

import oms.mmc.R;
import oms.mmc.pay.util.PayLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线参数的POJO类
 */
public class PayModeParams implements Parcelable {
    public String paymodeId;
    public String paymodeName;
    public String isRecommend;
    public String recommendString;
    public String description;

    /**
     * Built-in fallback list read from string resources. gmversion selects the alternative
     * resource.
     */
    public static List<PayModeParams> loadDefault(Context cxt, boolean gmversion) {
        String jsonstring = gmversion ? cxt.getString(R.string.com_velviria_pay_default_online_params_gm) : cxt.getString(R.string.com_velviria_pay_default_online_params);
        return parseJson(jsonstring);
    }

    /**
     * Never returns null: empty or malformed input gives an empty list. A JSON error stops
     * parsing, so entries already parsed are kept and later ones are dropped. Every entry needs
     * all five keys, each read as a string.
     */
    public static List<PayModeParams> parseJson(String jsonString) {
        List<PayModeParams> list = new LinkedList<PayModeParams>();
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONArray array = new JSONArray(jsonString);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    PayModeParams param = new PayModeParams();
                    param.paymodeId = json.getString("paymodeId");
                    param.isRecommend = json.getString("isRecommend");
                    param.paymodeName = json.getString("paymodeName");
                    param.recommendString = json.getString("recommendString");
                    param.description = json.getString("description");
                    list.add(param);
                }
            } catch (JSONException e) {
                PayLog.error("MMCPayOnLineParams",
                      "values/string 下面的com_mmc_pay_default_online_params字符串配置出错或者友盟在线参数配置出错",
                      e);
            }
        } else {
            PayLog.error("MMCPayOnLineParams",
              "values/string 下面的com_mmc_pay_default_online_params字符串配置出错或者友盟在线参数配置为空");
        }

        return list;
    }

    public PayModeParams() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "MMCPayOnLineParams={" + "paymodeId='" + paymodeId + '\'' + ", paymodeName='"
                 + paymodeName + '\'' + ", " + "isRecommend='" + isRecommend + '\''
                 + ", recommendString='" + recommendString + '\'' + ", description='"
                 + description + '\'' + '}';
    }

    /**
     * Read order must match writeToParcel exactly. Adding a field means changing both methods.
     */
    protected PayModeParams(Parcel in) {
        this.paymodeId = in.readString();
        this.paymodeName = in.readString();
        this.isRecommend = in.readString();
        this.recommendString = in.readString();
        this.description = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<PayModeParams> CREATOR = new PayModeParamsCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.paymodeId);
        dest.writeString(this.paymodeName);
        dest.writeString(this.isRecommend);
        dest.writeString(this.recommendString);
        dest.writeString(this.description);
    }
}
