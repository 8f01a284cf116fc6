/*
 * Feedback screen where the user types a description counted against 200 characters, adds up to
 * four photos and optional mail, phone and QQ, then submits through ProposePersenter. Photos
 * picked in the gallery come back through onActivityResult and are appended to mPhotoList, while a
 * SEND_IMG event replaces that list wholesale; the grid adapter shares the same list object. The
 * presenter reads the inputs through the ProposeView getters and drives the loading dialog created
 * in onCreate.
 */
package com.misalia.college.propose;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misalia.college.R;
import com.misalia.college.base.ToolbarActivity;
import com.misalia.college.framework.EventAction;
import com.misalia.college.framework.utils.BitMapUtils;
import com.misalia.college.framework.utils.DialogUtils;
import com.misalia.college.widgets.global.getphoto.GridGalleryActivity;
import com.misalia.college.widgets.global.imagepreview.ImagePreviewActivity;
import com.misalia.college.widgets.view.MyGridView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProposeActivity extends ToolbarActivity implements ProposeView {

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.et_describe)
	EditText et_describe;
	@BindView(R.id.tv_describeNum)
	TextView tv_describeNum;
	@BindView(R.id.mg_photos)
	MyGridView mGridPhotos;
	@BindView(R.id.imgnum)
	TextView imgNum;
	@BindView(R.id.tv_submit)
	TextView tv_submit;
	@BindView(R.id.et_mail)
	EditText et_mail;
	@BindView(R.id.et_phoneNum)
	EditText et_phoneNum;
	@BindView(R.id.et_qqNum)
	EditText et_qqNum;
	
	private MyPhotoAdapter mPhotoAdapter;
	/**
	 * The adapter holds the list that initPhotoView assigns here, so after that it must only be
	 * mutated, not reassigned, or the grid stops reflecting changes.
	 */
	private ArrayList<String> mPhotoList = new ArrayList<>();

	private ProposePersenter proposePersenter;

	private Dialog dialog;

	/**
	 * Request code for the gallery pick, matched in onActivityResult.
	 */
	public static final int REQUEST = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_propose);
		addActivity(this);
		EventBus.getDefault().register(this);
		// Views are bound before initPhotoView and initListener use them, and the presenter exists
		// before any submit click can reach it.
		ButterKnife.bind(this);
		setupToolbar("意见反馈");
		initPhotoView();
		initListener();
		initializePresenter();
		//加载框
		dialog = DialogUtils.loadDialog(this, "正在提交，请稍后...");
	}



	private void initListener() {
		et_describe.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				String info = et_describe.getText().toString();
				// Shows the current length against 200, e.g. "57/200"; at 200 or more a warning
				// toast appears on every change, but the text is not cut here.
				tv_describeNum.setText(info.length()+"/"+"200");
				if(info.length() >= 200){
					Toast.makeText(ProposeActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
				}
			}
		});

		tv_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				proposePersenter.subPropose(mPhotoList);
			}
		});
	}



	private void initPhotoView() {

		mPhotoList = new ArrayList<>();
		// The cap of 4 matches the 4 used to compute checked_total in toGalleryActivity.
		mPhotoAdapter = new MyPhotoAdapter(this,mPhotoList,4);
		mGridPhotos.setAdapter(mPhotoAdapter);
		mGridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				whetherAddPhotos(pos);
			}
		});

	}

	private void whetherAddPhotos(int pos) {
		// A photo cell opens the preview at its index; the trailing add cell, at a position equal
		// to the list size, first asks for storage read permission.
		if(mPhotoList.size() > pos){
			//跳转到照片预览页
			ImagePreviewActivity.startActivity(this, mPhotoList, pos);
		}else{
			//跳转到添加照片页
			RxPermissions.getInstance(this)
					.request(Manifest.permission.READ_EXTERNAL_STORAGE)
					.subscribe(new Consumer<Boolean>() {
						@Override
						public void accept(@NonNull Boolean aBoolean) throws Exception {
							// A denied permission does nothing and shows no message.
							if(aBoolean){
								toGalleryActivity();
							}

						}
					});

		}
	}

	private void toGalleryActivity() {
		Intent i = new Intent(ProposeActivity.this, GridGalleryActivity.class);
		i.putExtra("title_backgroud", R.color.colormain);
		// Passes how many more photos may be picked; for example, one existing photo allows 3.
		i.putExtra("checked_total", 4 - mPhotoList.size());
		startActivityForResult(i, REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == REQUEST) {
			ArrayList<String> photos = data.getStringArrayListExtra("photos");
			if (photos != null && !photos.isEmpty()) {
				//保存图片
				for (int i = 0; i < photos.size(); i++) {
					// Each picked path is replaced by the path moveImg returns, unless it returns
					// null, in which case the original path is kept.
					String newPath = new BitMapUtils().moveImg(photos.get(i), this);
					if (newPath != null) {
						photos.set(i, newPath);
					}
				}
				mPhotoList.addAll(photos);
				imgNum.setText(String.format(getResources().getString(R.string.imgnum), String.valueOf(mPhotoList.size())));
				mPhotoAdapter.notifyDataSetChanged();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDownEvent(EventAction eventAction) {
		if (eventAction == null || eventAction.getType() == null) return;
		switch (eventAction.getType()) {
			case SEND_IMG:
				List<String> imageUrlList = (List<String>) eventAction.getData();
				// The event replaces the whole list instead of appending; a null payload leaves it
				// empty, and the count label then keeps its old value.
				mPhotoList.clear();
				if (imageUrlList != null) {
					mPhotoList.addAll(imageUrlList);
					imgNum.setText(String.format(getResources().getString(R.string.imgnum), String.valueOf(mPhotoList.size())));
				}
				mPhotoAdapter.notifyDataSetChanged();
				break;
		}
	}

	@Override
	public void initializePresenter() {
		proposePersenter = new ProposePersenter(this, ProposeProxySource.getInstance());
		proposePersenter.attachView(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		proposePersenter.detachView();
		delActivity(this);
		// Pairs with the register call in onCreate so events stop arriving once the activity is
		// destroyed.
		EventBus.getDefault().unregister(this);
	}
	@Override
	protected Toolbar getToolbarView() {
		return toolbar;
	}

	@Override
	public String getDescribe() {
		return et_describe.getText().toString();
	}

	@Override
	public String getMail() {
		return et_mail.getText().toString();
	}

	@Override
	public String getQQ() {
		return et_qqNum.getText().toString();
	}

	@Override
	public String getPhoneNum() {
		return et_phoneNum.getText().toString();
	}

	@Override
	public void showLoadDialog() {
		// The dialog is only created at the end of onCreate, so show and hide depend on that
		// having run.
		dialog.show();
	}

	@Override
	public void hideLoadDialog() {
		dialog.dismiss();
	}
	@Override
	public void onResume() {
		super.onResume();
		//友盟进行页面统计
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		//友盟进行页面统计
		MobclickAgent.onPause(this);
	}
}
