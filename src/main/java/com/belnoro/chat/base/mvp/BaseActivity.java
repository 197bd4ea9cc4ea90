/*
 * Base screen for the chat views: it gives every subclass a shared toolbar frame, a lazily created
 * presenter, permission helpers and an emoji grid builder. onCreate first restores the
 * process-wide session and video values saved by onSaveInstanceState, then builds the base layout
 * and inserts the subclass layout from getLayoutId(), and only then calls initData. The static
 * fields in App, ChatConstant and VideoConfig are shared by every screen, so this class writes
 * them to the Bundle and reads them back. The presenter is bound when it is first requested and
 * unbound in onDestroy.
 */
package com.belnoro.chat.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.belnoro.chat.ChatSDKManager;
import com.belnoro.chat.R;
import com.belnoro.chat.adapter.EmotionGridViewAdapter;
import com.belnoro.chat.ui.fragment.WindowSupportFragment;
import com.belnoro.chat.util.GlobalOnItemClickManagerUtils;
import com.belnoro.chat.widget.EmotionGridView;
import com.belnoro.sdk.ChatConstant;
import com.lc.commonlib.App;
import com.lc.commonlib.AppUtil;
import com.lc.commonlib.User;
import com.lc.commonlib.language.MultiLanguageUtil;
import com.lc.commonlib.statusbar.StatusBarCompat;
import com.lc.webrtcsdk.VideoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic over the presenter type, so getPresenter() hands subclasses a typed presenter without
 * casts.
 */
public abstract class BaseActivity<P extends IPrensenter> extends AppCompatActivity implements IView<P> {
    /**
     * Set to this in onCreate; requestPermission uses it, so that method needs onCreate to have
     * run first.
     */
    protected Activity context;
    private FragmentManager mFragmentManager;
    /**
     * Looked up by fragment tag in onResume while it is still null; it stays null if no fragment
     * with that tag was added.
     */
    protected WindowSupportFragment mWinFragment;

    private P presenter;
    private TextView mTitle;
    protected LinearLayout mToobarRootView;
    protected Toolbar toolbar;
    protected Button mRightIv;
    protected TextView mRightTv;
    protected ImageView downLoadProtocol;
    /**
     * Despite its name, holds the permissions that were NOT granted at the last
     * grantedAllPermission call; it is cleared and refilled on each call.
     */
    protected List<String> grantsPermissions = new ArrayList<>();

    /**
     * Binds the shared toolbar views from chat_activity_base_layout, so it must run after
     * setContentView of that layout. The action bar title is blanked because the visible title
     * comes from mTitle, which setTitle(String) fills.
     */
    private void initActionBar() {
        mToobarRootView = findViewById(R.id.toolbar_root_ll);
        toolbar = findViewById(R.id.chat_title_bar);
        mTitle = findViewById(R.id.chat_toot_bar_tv);
        mRightIv = findViewById(R.id.chat_finish_icon_iv);
        mRightTv = findViewById(R.id.chat_finish_icon_tv);
        downLoadProtocol = findViewById(R.id.chat_protocol_downlaod);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        Drawable upArrow = getResources().getDrawable(R.mipmap.chat_back);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The back arrow and the right-hand button both just call finish(), so subclasses get no
        // separate callback for either.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Wraps the context that MultiLanguageUtil returns in a theme wrapper. Any override
     * configuration applied later is overwritten in place with that context's configuration before
     * it is passed on, so a later override cannot undo the settings MultiLanguageUtil applied.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = MultiLanguageUtil.attachBaseContext(newBase);
        final Configuration override = context.getResources().getConfiguration();
        super.attachBaseContext(new ContextThemeWrapper(context, R.style.Theme_AppCompat_Empty) {
            @Override
            public void applyOverrideConfiguration(Configuration overrideConfiguration) {
                if (overrideConfiguration != null) {
                    overrideConfiguration.setTo(override);
                }
                super.applyOverrideConfiguration(overrideConfiguration);
            }
        });
    }

    /**
     * Empty by default; subclasses override it if they bind views through the IView contract.
     */
    @Override
    public void bindUI(View rootView) {

    }

    /**
     * Builds one page of the emoji panel: a fixed 8-column grid whose padding is used on all four
     * sides and as horizontal spacing, with double that as vertical spacing. For example, padding
     * 6 gives 6 px gaps between columns and 12 px between rows. columnWidth goes to the adapter
     * for cell sizing, and clicks go to the shared listener from globalOnItemClickManager.
     */
    protected EmotionGridView createEmotionGridView(GlobalOnItemClickManagerUtils globalOnItemClickManager, List<String> emotions,int width, int padding,  int columnWidth, int height) {
        EmotionGridView gridView = new EmotionGridView(this);
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(8);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(padding * 2);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width,height);
        gridView.setLayoutParams(params);
        EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(this, emotions, columnWidth);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(globalOnItemClickManager.getOnItemClickListener());
        return gridView;
    }

    /**
     * Returns null by default, which makes getPresenter() return null; subclasses that use a
     * presenter must override this.
     */
    @Override
    public P createPresenter() {
        return null;
    }

    @Override
    public abstract int getLayoutId();

    /**
     * Creates the presenter on the first call and binds this view to it. If createPresenter()
     * returns null, nothing is cached and every later call tries again. The lock is taken on
     * BaseFragment.class, so it is shared with any other code that locks that class.
     */
    protected P getPresenter() {
        if (presenter == null) {
            synchronized (BaseFragment.class) {
                if (presenter == null) {
                    presenter = createPresenter();
                }
                if (presenter != null) {
                    presenter.bindView(this);
                }
            }
        }
        return presenter;
    }

    /**
     * Returns true only when every listed permission is already granted; an empty array returns
     * true. For example, with {CAMERA, RECORD_AUDIO} where only CAMERA is granted, the result is
     * false and grantsPermissions holds just RECORD_AUDIO, ready for requestPermission.
     */
    public boolean grantedAllPermission(String[] permission) {
        grantsPermissions.clear();
        for (int i = 0; i < permission.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permission[i]) != PackageManager.PERMISSION_GRANTED) {
                grantsPermissions.add(permission[i]);
            }
        }

        if (grantsPermissions.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public abstract void initData(Bundle savedInstanceState);

    /**
     * The order matters. Static state is restored before any view work, the base layout is set
     * before initActionBar looks up its views, and initData runs last, so subclasses see their
     * inflated layout and mFragmentManager.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        // Restore the static session state saved in onSaveInstanceState
        if (!AppUtil.checkNull(savedInstanceState)) {
            // Each Bundle key is assembled character by character into a char array and then
            // interned. A value is recovered only if the key built here equals the key built for
            // the same field in onSaveInstanceState. Otherwise getSerializable and getString
            // return null.
            char[] keyChars = new char[4];
            keyChars[1] = (char) (0x6763 ^ 0x6710);
            keyChars[0] = (char) (keyChars[1] ^ 6);
            keyChars[3] = (char) (keyChars[1] ^ 1);
            keyChars[2] = (char) (keyChars[3] ^ 0x17);
            // The user is restored first because the OCS re-initialisation below reads its
            // bankCode and channel.
            App.mUser = (User) savedInstanceState.getSerializable(new String(keyChars).intern());
            char[] keyChars1 = new char[18];
            keyChars1[13] = (char) (0xffffd615 ^ 0xffffd666);
            keyChars1[16] = (char) (keyChars1[13] ^ 0x16);
            keyChars1[15] = (char) (keyChars1[16] ^ 0xe);
            keyChars1[11] = (char) (keyChars1[15] ^ 0x1f);
            keyChars1[9] = (char) (keyChars1[13] ^ 7);
            keyChars1[8] = (char) (keyChars1[11] ^ 7);
            keyChars1[4] = (char) (keyChars1[16] ^ 0xc);
            keyChars1[2] = (char) (keyChars1[11] ^ 7);
            keyChars1[5] = (char) (keyChars1[15] ^ 4);
            keyChars1[17] = (char) (keyChars1[2] ^ 0xa);
            keyChars1[6] = (char) (keyChars1[17] ^ 0x17);
            keyChars1[0] = (char) (keyChars1[17] ^ 0xa);
            keyChars1[10] = (char) (keyChars1[4] ^ 8);
            keyChars1[7] = (char) (keyChars1[2] ^ 0x2c);
            keyChars1[1] = (char) (keyChars1[6] ^ 0xb);
            keyChars1[3] = (char) (keyChars1[16] ^ 0x16);
            keyChars1[14] = (char) (keyChars1[0] ^ 0x2c);
            keyChars1[12] = (char) (keyChars1[10] ^ 0x14);
            ChatConstant.SESSION_STATUS = savedInstanceState.getString(new String(keyChars1).intern());
            char[] keyChars2 = new char[14];
            keyChars2[8] = (char) (0xca5 ^ 0xccc);
            keyChars2[1] = (char) (keyChars2[8] ^ 0xc);
            keyChars2[6] = (char) (keyChars2[1] ^ 0xb);
            keyChars2[10] = (char) (keyChars2[1] ^ 0x3a);
            keyChars2[12] = (char) (keyChars2[10] ^ 0x3a);
            keyChars2[2] = (char) (keyChars2[10] ^ 0x2c);
            keyChars2[0] = (char) (keyChars2[12] ^ 0x16);
            keyChars2[5] = (char) (keyChars2[2] ^ 0x1c);
            keyChars2[7] = (char) (keyChars2[10] ^ 0);
            keyChars2[11] = (char) (keyChars2[5] ^ 4);
            keyChars2[3] = (char) (keyChars2[7] ^ 0x2c);
            keyChars2[4] = (char) (keyChars2[7] ^ 0x36);
            keyChars2[9] = (char) (keyChars2[4] ^ 0xd);
            keyChars2[13] = (char) (keyChars2[11] ^ 0x12);
            ChatConstant.ROOM_ID = savedInstanceState.getString(new String(keyChars2).intern());
            char[] keyChars3 = new char[13];
            keyChars3[12] = (char) (0x34fd ^ 0x34b8);
            keyChars3[4] = (char) (keyChars3[12] ^ 8);
            keyChars3[11] = (char) (keyChars3[4] ^ 0x1d);
            keyChars3[1] = (char) (keyChars3[4] ^ 0x19);
            keyChars3[6] = (char) (keyChars3[1] ^ 0x10);
            keyChars3[7] = (char) (keyChars3[12] ^ 0xc);
            keyChars3[2] = (char) (keyChars3[11] ^ 0x13);
            keyChars3[10] = (char) (keyChars3[12] ^ 0x1c);
            keyChars3[0] = (char) (keyChars3[4] ^ 0x1f);
            keyChars3[3] = (char) (keyChars3[4] ^ 0x12);
            keyChars3[9] = (char) (keyChars3[11] ^ 4);
            keyChars3[5] = (char) (keyChars3[2] ^ 6);
            keyChars3[8] = (char) (keyChars3[1] ^ 0x15);
            VideoConfig.RTC_MEDIATYPE_VALUE = savedInstanceState.getString(new String(keyChars3).intern());
            char[] keyChars4 = new char[10];
            keyChars4[7] = (char) (0xffffa84e ^ 0xffffa81a);
            keyChars4[4] = (char) (keyChars4[7] ^ 7);
            keyChars4[6] = (char) (keyChars4[4] ^ 0x12);
            keyChars4[8] = (char) (keyChars4[4] ^ 6);
            keyChars4[0] = (char) (keyChars4[7] ^ 6);
            keyChars4[9] = (char) (keyChars4[6] ^ 0x12);
            keyChars4[5] = (char) (keyChars4[9] ^ 7);
            keyChars4[2] = (char) (keyChars4[5] ^ 0x17);
            keyChars4[1] = (char) (keyChars4[9] ^ 7);
            keyChars4[3] = (char) (keyChars4[5] ^ 0xb);
            // Bundle.getBoolean yields false when the key is absent, so a missing entry resets
            // RTC_STATUS_VALUE to false.
            VideoConfig.RTC_STATUS_VALUE = savedInstanceState.getBoolean(new String(keyChars4).intern());
            char[] keyChars5 = new char[8];
            keyChars5[1] = (char) (0xffffa1fd ^ 0xffffa1a9);
            keyChars5[6] = (char) (keyChars5[1] ^ 0x1b);
            keyChars5[4] = (char) (keyChars5[1] ^ 6);
            keyChars5[5] = (char) (keyChars5[1] ^ 0x1b);
            keyChars5[3] = (char) (keyChars5[4] ^ 0xd);
            keyChars5[2] = (char) (keyChars5[3] ^ 0x1c);
            keyChars5[0] = (char) (keyChars5[4] ^ 0);
            keyChars5[7] = (char) (keyChars5[4] ^ 0x1f);
            VideoConfig.RTC_ROOM_VALUE = savedInstanceState.getString(new String(keyChars5).intern());
            char[] keyChars6 = new char[19];
            keyChars6[5] = (char) (0x9e3 ^ 0x9ac);
            keyChars6[13] = (char) (keyChars6[5] ^ 0x1c);
            keyChars6[6] = (char) (keyChars6[5] ^ 0xd);
            keyChars6[8] = (char) (keyChars6[5] ^ 0);
            keyChars6[0] = (char) (keyChars6[6] ^ 0x10);
            keyChars6[7] = (char) (keyChars6[0] ^ 0);
            keyChars6[4] = (char) (keyChars6[6] ^ 1);
            keyChars6[14] = (char) (keyChars6[8] ^ 0x1b);
            keyChars6[18] = (char) (keyChars6[13] ^ 0);
            keyChars6[17] = (char) (keyChars6[0] ^ 7);
            keyChars6[10] = (char) (keyChars6[5] ^ 0xa);
            keyChars6[12] = (char) (keyChars6[6] ^ 0x1d);
            keyChars6[9] = (char) (keyChars6[13] ^ 4);
            keyChars6[2] = (char) (keyChars6[0] ^ 0x11);
            keyChars6[1] = (char) (keyChars6[18] ^ 7);
            keyChars6[15] = (char) (keyChars6[14] ^ 0x15);
            keyChars6[11] = (char) (keyChars6[14] ^ 6);
            keyChars6[3] = (char) (keyChars6[4] ^ 0x1c);
            keyChars6[16] = (char) (keyChars6[0] ^ 6);
            // Bundle.getInt yields 0 when the key is absent, so cobrower_status falls back to 0.
            VideoConfig.cobrower_status = savedInstanceState.getInt(new String(keyChars6).intern());
            // Re-initialises the SDK with the restored user's bankCode and channel, and only when
            // a user object came back from the Bundle.
            if (!AppUtil.checkNull(App.mUser)) {
                ChatSDKManager.mbaInitOcs(this, App.mUser.bankCode, App.mUser.channel);
            }
        }
        setContentView(R.layout.chat_activity_base_layout);
        initActionBar();
        FrameLayout contentFL = findViewById(R.id.chat_activity_base_root_fl);
        // The subclass layout fills the content frame under the toolbar. Inflating with a null
        // parent means the layout's own root layout params are dropped in favour of MATCH_PARENT
        // in both directions.
        contentFL.addView(LayoutInflater.from(this).inflate(getLayoutId(), null), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.title_bar_bg));
        mFragmentManager = getSupportFragmentManager();
        // Receives the same Bundle, which is null on a fresh start, so subclasses can restore
        // their own state.
        initData(savedInstanceState);
    }

    /**
     * getPresenter() is used here instead of the field. If no presenter was created yet but
     * createPresenter() returns one, it is created, bound and unbound right away. The field is
     * then cleared so a stale presenter is never reused.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().unBindView();
        }
        presenter = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries the tag lookup on each resume until the fragment is found; after that the cached
        // reference is kept.
        if (AppUtil.checkNull(mWinFragment)) {
            char[] keyChars = new char[19];
            keyChars[4] = (char) (0x74ab ^ 0x74c6);
            keyChars[2] = (char) (keyChars[4] ^ 0xc);
            keyChars[16] = (char) (keyChars[4] ^ 0x19);
            keyChars[8] = (char) (keyChars[4] ^ 0x32);
            keyChars[18] = (char) (keyChars[4] ^ 0xa);
            keyChars[6] = (char) (keyChars[18] ^ 9);
            keyChars[15] = (char) (keyChars[16] ^ 0x2b);
            keyChars[17] = (char) (keyChars[8] ^ 0x3e);
            keyChars[14] = (char) (keyChars[2] ^ 0x16);
            keyChars[12] = (char) (keyChars[8] ^ 0x3b);
            keyChars[11] = (char) (keyChars[12] ^ 0xa);
            keyChars[5] = (char) (keyChars[11] ^ 0xb);
            keyChars[1] = (char) (keyChars[8] ^ 0x2d);
            keyChars[9] = (char) (keyChars[15] ^ 0x28);
            keyChars[3] = (char) (keyChars[16] ^ 0x13);
            keyChars[10] = (char) (keyChars[17] ^ 8);
            keyChars[13] = (char) (keyChars[2] ^ 0xe);
            keyChars[7] = (char) (keyChars[1] ^ 6);
            keyChars[0] = (char) (keyChars[2] ^ 7);
            mWinFragment = (WindowSupportFragment) mFragmentManager.findFragmentByTag(new String(keyChars).intern());
        }
    }

    /**
     * Writes the seven shared static values into outState under keys built in the same
     * character-array way. onCreate can read them back only if its keys match these. They are
     * stored before super.onSaveInstanceState so they sit in the same Bundle the framework later
     * passes to onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //将用户信息等静态变量缓存下来
        char[] keyChars = new char[4];
        keyChars[3] = (char) (0x43fb ^ 0x4389);
        keyChars[1] = (char) (keyChars[3] ^ 1);
        keyChars[2] = (char) (keyChars[1] ^ 0x16);
        keyChars[0] = (char) (keyChars[1] ^ 6);
        // App.mUser is stored as a Serializable, so User must be serializable for the save to
        // work.
        outState.putSerializable(new String(keyChars).intern(), App.mUser);
        char[] keyChars1 = new char[14];
        keyChars1[0] = (char) (0xffffcacf ^ 0xffffcabc);
        keyChars1[13] = (char) (keyChars1[0] ^ 0xa);
        keyChars1[12] = (char) (keyChars1[0] ^ 0x16);
        keyChars1[3] = (char) (keyChars1[12] ^ 0x16);
        keyChars1[8] = (char) (keyChars1[12] ^ 0xc);
        keyChars1[4] = (char) (keyChars1[13] ^ 0x10);
        keyChars1[2] = (char) (keyChars1[0] ^ 0);
        keyChars1[11] = (char) (keyChars1[2] ^ 0x18);
        keyChars1[1] = (char) (keyChars1[13] ^ 0x1c);
        keyChars1[9] = (char) (keyChars1[0] ^ 0x17);
        keyChars1[7] = (char) (keyChars1[0] ^ 0x2c);
        keyChars1[6] = (char) (keyChars1[4] ^ 7);
        keyChars1[10] = (char) (keyChars1[0] ^ 0x2c);
        keyChars1[5] = (char) (keyChars1[0] ^ 0x1c);
        outState.putString(new String(keyChars1).intern(), ChatConstant.ROOM_ID);
        char[] keyChars2 = new char[18];
        keyChars2[11] = (char) (0x14c8 ^ 0x14bc);
        keyChars2[8] = (char) (keyChars2[11] ^ 7);
        keyChars2[3] = (char) (keyChars2[11] ^ 7);
        keyChars2[15] = (char) (keyChars2[8] ^ 0x18);
        keyChars2[4] = (char) (keyChars2[3] ^ 0x1a);
        keyChars2[2] = (char) (keyChars2[11] ^ 7);
        keyChars2[10] = (char) (keyChars2[3] ^ 0x12);
        keyChars2[6] = (char) (keyChars2[4] ^ 7);
        keyChars2[9] = (char) (keyChars2[2] ^ 7);
        keyChars2[13] = (char) (keyChars2[4] ^ 0x1a);
        keyChars2[12] = (char) (keyChars2[8] ^ 6);
        keyChars2[14] = (char) (keyChars2[13] ^ 0x2c);
        keyChars2[17] = (char) (keyChars2[12] ^ 0xc);
        keyChars2[7] = (char) (keyChars2[4] ^ 0x36);
        keyChars2[1] = (char) (keyChars2[8] ^ 0x16);
        keyChars2[16] = (char) (keyChars2[2] ^ 0x16);
        keyChars2[0] = (char) (keyChars2[12] ^ 6);
        keyChars2[5] = (char) (keyChars2[4] ^ 6);
        outState.putString(new String(keyChars2).intern(), ChatConstant.SESSION_STATUS);
        char[] keyChars3 = new char[13];
        keyChars3[3] = (char) (0xffffadbf ^ 0xffffade0);
        keyChars3[9] = (char) (keyChars3[3] ^ 0xb);
        keyChars3[11] = (char) (keyChars3[3] ^ 0xf);
        keyChars3[10] = (char) (keyChars3[11] ^ 9);
        keyChars3[8] = (char) (keyChars3[9] ^ 0x15);
        keyChars3[5] = (char) (keyChars3[8] ^ 4);
        keyChars3[12] = (char) (keyChars3[9] ^ 0x11);
        keyChars3[1] = (char) (keyChars3[5] ^ 0x11);
        keyChars3[7] = (char) (keyChars3[1] ^ 0x1d);
        keyChars3[6] = (char) (keyChars3[9] ^ 0x10);
        keyChars3[2] = (char) (keyChars3[3] ^ 0x1c);
        keyChars3[0] = (char) (keyChars3[9] ^ 6);
        keyChars3[4] = (char) (keyChars3[2] ^ 0xe);
        outState.putString(new String(keyChars3).intern(), VideoConfig.RTC_MEDIATYPE_VALUE);
        char[] keyChars4 = new char[10];
        keyChars4[9] = (char) (0xffff8fd3 ^ 0xffff8f80);
        keyChars4[8] = (char) (keyChars4[9] ^ 6);
        keyChars4[4] = (char) (keyChars4[9] ^ 0);
        keyChars4[7] = (char) (keyChars4[4] ^ 7);
        keyChars4[1] = (char) (keyChars4[4] ^ 7);
        keyChars4[3] = (char) (keyChars4[9] ^ 0xc);
        keyChars4[6] = (char) (keyChars4[3] ^ 0x1e);
        keyChars4[2] = (char) (keyChars4[6] ^ 2);
        keyChars4[5] = (char) (keyChars4[3] ^ 0xb);
        keyChars4[0] = (char) (keyChars4[5] ^ 6);
        // Stored as a boolean, and in onCreate it is read back with getBoolean, whose default is
        // false.
        outState.putBoolean(new String(keyChars4).intern(), VideoConfig.RTC_STATUS_VALUE);
        char[] keyChars5 = new char[8];
        keyChars5[5] = (char) (0xffffdd99 ^ 0xffffddd6);
        keyChars5[2] = (char) (keyChars5[5] ^ 0xc);
        keyChars5[6] = (char) (keyChars5[5] ^ 0);
        keyChars5[0] = (char) (keyChars5[6] ^ 0x1d);
        keyChars5[7] = (char) (keyChars5[0] ^ 0x1f);
        keyChars5[4] = (char) (keyChars5[7] ^ 0x1f);
        keyChars5[3] = (char) (keyChars5[5] ^ 0x10);
        keyChars5[1] = (char) (keyChars5[4] ^ 6);
        outState.putString(new String(keyChars5).intern(), VideoConfig.RTC_ROOM_VALUE);
        char[] keyChars6 = new char[19];
        keyChars6[17] = (char) (0x3bfc ^ 0x3ba9);
        keyChars6[6] = (char) (keyChars6[17] ^ 0x17);
        keyChars6[0] = (char) (keyChars6[17] ^ 7);
        keyChars6[2] = (char) (keyChars6[6] ^ 1);
        keyChars6[11] = (char) (keyChars6[2] ^ 0x11);
        keyChars6[13] = (char) (keyChars6[2] ^ 0x10);
        keyChars6[5] = (char) (keyChars6[2] ^ 0xc);
        keyChars6[12] = (char) (keyChars6[13] ^ 0xc);
        keyChars6[7] = (char) (keyChars6[17] ^ 7);
        keyChars6[4] = (char) (keyChars6[11] ^ 0x11);
        keyChars6[1] = (char) (keyChars6[6] ^ 0x16);
        keyChars6[15] = (char) (keyChars6[0] ^ 0x13);
        keyChars6[8] = (char) (keyChars6[13] ^ 0x1c);
        keyChars6[18] = (char) (keyChars6[11] ^ 1);
        keyChars6[3] = (char) (keyChars6[13] ^ 0xc);
        keyChars6[16] = (char) (keyChars6[13] ^ 7);
        keyChars6[9] = (char) (keyChars6[2] ^ 0x14);
        keyChars6[14] = (char) (keyChars6[15] ^ 0x15);
        keyChars6[10] = (char) (keyChars6[6] ^ 7);
        // Stored as an int, matching the getInt read in onCreate.
        outState.putInt(new String(keyChars6).intern(), VideoConfig.cobrower_status);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The result arrives in onRequestPermissionsResult with resultCode as the request code.
     * Pairing it with grantedAllPermission lets callers pass grantsPermissions, so only the
     * missing permissions are requested.
     */
    public void requestPermission(String[] permission, int resultCode) {
        ActivityCompat.requestPermissions(context, permission, resultCode);
    }

    /**
     * This String overload sets the custom toolbar TextView, not the action bar title, which
     * initActionBar left blank. It must be called after onCreate, because mTitle is null until
     * initActionBar runs.
     */
    public void setTitle(String title){
        this.mTitle.setText(title);
    }

}
