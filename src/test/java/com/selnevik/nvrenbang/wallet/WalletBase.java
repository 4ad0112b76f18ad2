/*
 * Shared helpers for the wallet tests. post() sends a RequestBean through the app's own
 * RequestUtil and returns the JSON body once settle() has run the main looper. addCard() posts a
 * card with two calls and returns the id of the first card listed. row, text and rows read a
 * ListView's adapter directly, without laying out the list.
 */
package com.selnevik.nvrenbang.wallet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selnevik.nvrenbang.AppTest;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.http.RequestUtil;

/** Wallet tests: data set up on the stub server as the app would post it, and list rows read back. */
abstract class WalletBase extends AppTest {

    protected JsonObject post(String path, RequestBean bean) {
        // A one-element array lets the anonymous handler store the answer; a plain local would
        // have to be final.
        final Result[] answer = new Result[1];
        new RequestUtil(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answer[0] = (Result) msg.obj;
            }
        }).post(path, "http://api.shop.example/zbds/portal" + path, bean);
        settle();
        // Callers read "data" from this object, as an array or an object depending on the path.
        return JsonParser.parseString(answer[0].result).getAsJsonObject();
    }

    /** Adds a card of 中国银行 for the logged-in user and answers its id. */
    protected String addCard() {
        RequestBean bean = new RequestBean();
        bean.bankId = "b1";
        bean.bankNumber = "6222000011112222";
        bean.username = "张三";
        bean.idCard = "440101199001011234";
        bean.phone = PHONE;
        bean.address = "天河路1号";
        bean.provinceid = 1;
        bean.countyid = 2;
        bean.areaid = 3;
        post("/api/financememberbank/saveinfo", bean);
        RequestBean list = new RequestBean();
        // Returns the id of row 0. That is the card just added only while the user had no other
        // card.
        return post("/api/financememberbank/findmybanks", list).getAsJsonArray("data").get(0)
                .getAsJsonObject().get("id").getAsString();
    }

    protected static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a new row. Clicks on it act on the
        // adapter's data.
        return list.getAdapter().getView(position, null, list);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static int rows(ListView list) {
        // A list with footers wraps its adapter, so the count includes them. For example 1 row + 1
        // footer gives 2 − 1 = 1; with no adapter the answer is 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }
}
