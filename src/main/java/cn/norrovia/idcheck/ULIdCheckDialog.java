/*
 * Builds and wires the view of a real-name identity dialog, where a user enters a name and an ID
 * number. The constructor copies the age level, the warning flag and the check level from the
 * manager's config. createView uses those fields to prefill both inputs, filter and auto-save
 * typed text, show an age badge, and route the submit and close buttons to an optional
 * OnActionListener. The view is returned hidden, and dismiss only hides the main view again.
 */
package cn.norrovia.idcheck;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import cn.norrovia.idcheck.tools.IdCheckResourceTool;
import cn.norrovia.idcheck.tools.IdCheckShareInfo;
import cn.norrovia.idcheck.widget.ULAntiCustomDialog;
import cn.norrovia.idcheck.widget.ULToast;

import java.util.regex.Pattern;

/**
 * 实名对话框
 */

public class ULIdCheckDialog extends ULAntiCustomDialog {

    private static final String LAYOUT_RES_ID = "ul_identity_check_dialog_layout";

    /**
     * Only the values 8, 12 and 16 show an age badge in createView; any other value shows none.
     */
    private int ageLevel;
    /**
     * Any value above 1 makes the close button also exit the game after notifying the listener.
     */
    private int idCheckLevel;
    private boolean isHideWarning;
    private OnActionListener actionListener;

    public ULIdCheckDialog(final Activity activity) {
        super(activity, LAYOUT_RES_ID);
        // 读取配置，是否隐藏提醒语
        ULIdCheckConfig config = ULIdCheckManager.getInstance().getIdCheckConfig();
        // With no config, the fields keep 0 and false, so no badge is shown, the reason text stays
        // visible and closing never exits the game.
        if (config != null) {
            ageLevel = config.getGameAgeLevel();
            isHideWarning = config.isHideWarning();
            idCheckLevel = config.getIdentityCheckLevel();
        }
    }

    /**
     * The listener is set after this(activity), so the config fields are already filled; without
     * it, button clicks only reach the exit path.
     */
    public ULIdCheckDialog(final Activity activity, OnActionListener listener) {
        this(activity);
        this.actionListener = listener;
    }

    @Override
    public View createView() {
        final View view = super.createView();
        // Hides the view that gives the reason for collecting the ID when the config asks for it.
        if (isHideWarning) { // 根据是否隐藏提醒语，隐藏提醒语
            view.findViewById(IdCheckResourceTool.getId(getActivity(), "ul_identity_check_id_collection_reason_id")).setVisibility(View.GONE);
        }

        final EditText etName = view.findViewById(IdCheckResourceTool.getId(getActivity(), "ul_et_identity_name"));
        final EditText etIdentityNumber = view.findViewById(IdCheckResourceTool.getId(getActivity(), "ul_et_identity_number"));

        // 初始化输入信息
        ULIdCheckManager.IdentityInfo identityInfo = ULIdCheckTool.loadIdentityInfo(getActivity());
        String name = IdCheckShareInfo.getInstance().getString(getActivity(), "identityInputHistory", "name", "");
        String identity = IdCheckShareInfo.getInstance().getString(getActivity(), "identityInputHistory", "identityNumber", "");
        // Loaded identity info wins over the saved input history, unless both its name and its
        // number are empty or it is null; then the history under "identityInputHistory" is used,
        // defaulting to empty strings.
        if (identityInfo != null) {
            if (TextUtils.isEmpty(identityInfo.getName()) && TextUtils.isEmpty(identityInfo.getIdentityNumber())) {
                // 当信息在配置中没有的时候，读取本地保存的
                etName.setText(name);
                etIdentityNumber.setText(identity);
            } else {
                // 当信息在配置中有的时候，读取配置中的
                etName.setText(identityInfo.getName());
                etIdentityNumber.setText(identityInfo.getIdentityNumber());
            }
        } else {
            // 当信息在配置中没有的时候，读取本地保存的
            etName.setText(name);
            etIdentityNumber.setText(identity);
        }

        // 过滤特殊字符
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Accepts only characters in the two listed CJK ideograph ranges and the middle
                // dot. Empty text skips the toast and is saved as an empty name.
                if (!TextUtils.isEmpty(s) && !Pattern.matches("^[\\u4e00-\\u9fa5·\\u3400-\\u4db5]+$", s.toString())) {
                    ULToast.showTop(getActivity(), ULIdCheckManager.INPUT_VALID_NAME_CHARACTER, Toast.LENGTH_SHORT);
                    // Drops every disallowed run, so "张a三" becomes "张三". The cleaned text is not
                    // auto-saved, because this watcher is detached during setText.
                    String name = s.toString().replaceAll("[^\\u4e00-\\u9fa5·\\u3400-\\u4db5]+", "");
                    // Detaching before setText stops the rewrite from calling onTextChanged again;
                    // the watcher is reattached afterwards.
                    etName.removeTextChangedListener(this);
                    etName.setText(name);
                    // Puts the cursor at the end, because setText replaced the whole text.
                    etName.setSelection(name.length());
                    etName.addTextChangedListener(this);
                } else {
                    // 自动保存
                    IdCheckShareInfo.getInstance().putString(getActivity(), "identityInputHistory", "name", s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 过滤特殊字符
        etIdentityNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Allows only digits and an uppercase X, so a lowercase x is removed: "11010x"
                // becomes "11010".
                if (!TextUtils.isEmpty(s) && !Pattern.matches("^[0-9X]+$", s.toString())) {
                    ULToast.showTop(getActivity(), ULIdCheckManager.INPUT_VALID_ID_CHARACTER, Toast.LENGTH_SHORT);
                    String identity = s.toString().replaceAll("[^0-9X]+", "");
                    etIdentityNumber.removeTextChangedListener(this);
                    etIdentityNumber.setText(identity);
                    etIdentityNumber.setSelection(identity.length());
                    etIdentityNumber.addTextChangedListener(this);
                } else {
                    // 自动保存
                    IdCheckShareInfo.getInstance().putString(getActivity(), "identityInputHistory", "identityNumber", s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 确定按钮
        Button btnConfirm = view.findViewById(IdCheckResourceTool.getId(getActivity(), "ul_btn_identity_check_submit"));
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the values through ULIdCheckTool from the inflated view, not from the
                // auto-saved history.
                String name = ULIdCheckTool.getEditName(getActivity(), view);
                String identity = ULIdCheckTool.getEditIdentityNumber(getActivity(), view);

                onSubmit(name, identity);
            }
        });
        // 关闭按钮
        ImageButton ibClose = view.findViewById(IdCheckResourceTool.getId(getActivity(), "ul_btn_identity_check_close"));
        // 设置关闭按钮关闭方式
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When idCheckLevel is above 1, the listener gets isExit true before exitGame
                // runs. Otherwise it gets a plain cancel.
                if (idCheckLevel > 1) {
                    onCancel(true);
                    // 防沉迷 1 > 需要退出游戏
                    ULIdCheckTool.exitGame();
                } else {
                    onCancel(false);
                }
            }
        });

        // Outer cases gate the badge: an ageLevel of 12 makes the badge visible with the level-12
        // drawable. Any other value leaves the badge as the layout sets it.
        switch (ageLevel) {
            case 8:
            case 12:
            case 16:
                ImageView ivAgeLevel = view.findViewById(IdCheckResourceTool.getId(getActivity(), "ul_iv_age_level_notice"));
                ivAgeLevel.setVisibility(View.VISIBLE);
                switch (ageLevel) {
                    case 8:
                        ivAgeLevel.setBackgroundResource(IdCheckResourceTool.getDrawableId(getActivity(), "ul_identity_check_game_age_level_8"));
                        break;

                    case 12:
                        ivAgeLevel.setBackgroundResource(IdCheckResourceTool.getDrawableId(getActivity(), "ul_identity_check_game_age_level_12"));
                        break;

                    case 16:
                        ivAgeLevel.setBackgroundResource(IdCheckResourceTool.getDrawableId(getActivity(), "ul_identity_check_game_age_level_16"));
                        break;

                    default:
                        ivAgeLevel.setVisibility(View.INVISIBLE);
                        break;
                }
                break;
        }

        // The view is returned hidden.
        view.setVisibility(View.GONE);
        return view;
    }

    /**
     * Hides the main view instead of removing it, so showing it again needs only a visibility
     * change; a null main view is ignored.
     */
    public void dismiss() {
        if (getMainView() != null) {
            getMainView().setVisibility(View.GONE);
        }
    }

    /**
     * Without a listener, a cancel is dropped silently.
     */
    private void onCancel(boolean isExit) {
        if (actionListener != null) {
            actionListener.onCancel(isExit);
        }
    }

    /**
     * Without a listener, the submitted name and number are discarded.
     */
    private void onSubmit(String name, String identity) {
        if (actionListener != null) {
            actionListener.onSubmit(name, identity);
        }
    }

    public interface OnActionListener {

        void onCancel(boolean isExit);

        void onSubmit(String name, String identity);
    }
}
