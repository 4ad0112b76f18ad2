/*
 * Lists every image in the external media store in a grid, newest modification first, and turns a
 * tap into a result file. The chosen image is decoded downscaled and centre-cropped to
 * aspectX:aspectY when the "iscrop" argument is set. It is then written as a PNG to
 * GetImgUtil.CROP_IMG_DIR, and the host activity finishes with RESULT_OK. No network is used, so
 * the success and error callbacks are empty.
 */
package com.selnevik.nvrenbang.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.Dip2PxUtils;
import com.selnevik.nvrenbang.utils.GetImgUtil;
import com.selnevik.nvrenbang.utils.GlideUtil;
import com.selnevik.nvrenbang.utils.ToastUtils;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片：点击一张，按 iscrop 裁成 aspectX:aspectY，写入 GetImgUtil.CROP_IMG_DIR 后返回 RESULT_OK
 */
public class LocalImgFragment extends BaseFragment {
    /**
     * Target length in pixels of the longer side, used to choose the decode sample size.
     */
    private static final int MAX_SIZE = 1080;
    private List<String> paths = new ArrayList<>();
    private View view;
    private BaseAdapter adapter;

    @Override
    protected View getFragmentView() {
        view = View.inflate(context, R.layout.fragment_local_img, null);
        return view;
    }

    @Override
    public boolean getTitleEnable() {
        return false;
    }

    @Override
    protected void initView() {
        GridView gridView = (GridView) view.findViewById(R.id.gv_img);
        gridView.setEmptyView(view.findViewById(R.id.tv_empty));
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = (ImageView) convertView;
                if (iv == null) {
                    iv = new ImageView(context);
                    // Each cell fills the column width and is 110dp high; CENTER_CROP fills it
                    // without stretching the image.
                    iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dip2PxUtils.dip2px(context, 110)));
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                GlideUtil.getInstance().display(iv, paths.get(position));
                return iv;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(paths.get(position));
            }
        });
    }

    @Override
    protected void initNetAndData() {
        // Only the file path column is read, and the rows are sorted by DATE_MODIFIED in
        // descending order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void pick(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image bounds, without allocating pixels, so a sample size
        // can be chosen.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Integer division gives the factor: a 4000x3000 image gives 4000/1080 = 3, which the
        // decoder may round down to a power of two. Any image whose longer side is under 2160
        // gives 1 and decodes at full size.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_SIZE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // decodeFile returns null when the file is missing or cannot be decoded; the grid then
        // stays open.
        if (bitmap == null) {
            ToastUtils.showToast("图片读取失败");
            return;
        }
        if (getArguments().getBoolean("iscrop")) {
            int aspectX = getArguments().getInt("aspectX");
            int aspectY = getArguments().getInt("aspectY");
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // The crop is the largest centred aspectX:aspectY rectangle. Example: 1:1 on 1000x750
            // gives cw = min(1000, 750) = 750 and ch = min(750, 1000) = 750, so the crop starts at
            // x 125, y 0.
            int cw = Math.min(w, h * aspectX / aspectY);
            int ch = Math.min(h, w * aspectY / aspectX);
            bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
        }
        try {
            // Any existing file at this path is overwritten, and PNG ignores the quality value. A
            // failure to open, write or close the file shows a toast and keeps the activity open.
            FileOutputStream out = new FileOutputStream(GetImgUtil.CROP_IMG_DIR);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            ToastUtils.showToast("图片保存失败");
            return;
        }
        context.setResult(Activity.RESULT_OK);
        context.finish();
    }

    @Override
    protected void onSuccess(Result result) {
    }

    @Override
    protected void onError() {
    }
}
