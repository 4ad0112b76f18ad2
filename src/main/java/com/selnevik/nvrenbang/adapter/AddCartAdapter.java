/*
 * Builds one list row per spec group for choosing goods options before adding to the cart. Each
 * row has a title and a CategoryLayout with one RadioButton per spec value, and the button whose
 * id matches the group's checkId starts checked. A tap writes the chosen id and value back into
 * that group's bean in the shared list. It then sends UPDATE_GOODS to the handler passed in, so
 * the handler's owner can react to the new choice.
 */
package com.selnevik.nvrenbang.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.AddCartListBean;
import com.selnevik.nvrenbang.bean.SpecListBean;
import com.selnevik.nvrenbang.widget.CategoryLayout;

import java.util.List;

public class AddCartAdapter extends BaseAdapter {
    /**
     * Message code sent to the handler after every spec tap; the message has no payload, so the
     * receiver reads the new choice from the list itself.
     */
    static public final int UPDATE_GOODS = 1;
    private Context context;
    private List<AddCartListBean> list;
    private Handler handler;

    public AddCartAdapter(Handler handler, Context context, List<AddCartListBean> list) {
        this.handler = handler;
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call and convertView is not used, so every call builds
        // its radio buttons from scratch with no children left from another row.
        View view = View.inflate(context, R.layout.view_catogory_cart, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final CategoryLayout categoryLayout = (CategoryLayout) view.findViewById(R.id.category);

        AddCartListBean addCartListBean = list.get(position);
        boolean isEmpty = addCartListBean.isEmpty;
        if (isEmpty) {
            // INVISIBLE rather than GONE hides the row but keeps its space in the list; the single
            // button with fixed text gives the category layout some content.
            view.setVisibility(View.INVISIBLE);
            for (int i = 0; i < 1; i++) {
                RadioButton radioButton = (RadioButton) View.inflate(context, R.layout.radiobutton_addcart, null);
                radioButton.setText("kong");

                categoryLayout.addView(radioButton);
            }
        } else {
            view.setVisibility(View.VISIBLE);
            tv_title.setText(addCartListBean.name);

            String checkId = addCartListBean.checkId;
            final List<SpecListBean.SpecValueEntity> specEntity = addCartListBean.specEntity;

            for (int i = 0; i < specEntity.size(); i++) {
                RadioButton radioButton = (RadioButton) View.inflate(context, R.layout.radiobutton_addcart, null);

                final int specIndex = i;
                SpecListBean.SpecValueEntity specValueEntity = specEntity.get(i);
                String id = specValueEntity.id;
                radioButton.setText(specValueEntity.value);

                categoryLayout.addView(radioButton);
                // A null id never matches, so a value without an id is never pre-checked, even
                // when checkId is also null.
                if (id != null && id.equals(checkId)) {
                    radioButton.setChecked(true);
                }
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean is fetched again at click time and the tapped value is found by
                        // its index in specEntity, so the choice is stored on the list entry
                        // rather than on the button.
                        AddCartListBean addCartListBean = list.get(position);

                        SpecListBean.SpecValueEntity specValueEntity = addCartListBean.specEntity.get(specIndex);
                        addCartListBean.checkId = specValueEntity.id;
                        addCartListBean.checkValue = specValueEntity.value;

                        Message msg = Message.obtain();
                        msg.what = UPDATE_GOODS;
                        handler.sendMessage(msg);
                    }
                });
            }
        }
        return view;
    }
}
