/*
 * Shows a context menu of host actions for one webinar attendee. show passes the attendee's node
 * ID to the dialog through fragment arguments. onCreateDialog builds the menu only for a host or
 * co-host and only when the QA component knows that ID, then routes a tapped entry to
 * onSelectContextMenuItem. That method wraps the attendee in a ConfChatAttendeeItem and dispatches
 * it: promote goes to an existing WebinarRaiseHandFragment, expel goes through a yes/no
 * confirmation to ConfMgr, chat opens ConfChatFragment, and lower hand goes to the raise-hand API.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ZoomRaiseHandInWebinar;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.view.ConfChatAttendeeItem;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ac;
import us.zoom.androidlib.widget.e;
import us.zoom.androidlib.widget.i;
import us.zoom.androidlib.widget.j;
import us.zoom.videomeetings.R;

public class AttendeeItemActionDialog extends ZMDialogFragment {
    /**
     * These IDs are matched again in onSelectContextMenuItem and need not follow menu order: chat
     * (3) is added before lower hand (2).
     */
    public static final int MENU_ITEM_PROMOTE_TO_PANELIST = 0;
    public static final int MENU_ITEM_EXPEL = 1;
    public static final int MENU_ITEM_LOWERHAND = 2;

    public static final int MENU_ITEM_CHAT = 3;

    private static String TAG = AttendeeItemActionDialog.class.getSimpleName();

    /**
     * Returns false without showing anything for a null manager or a zero ID, since getBuddy also
     * treats zero as no user; on success the dialog is shown under the class name as its tag.
     */
    public static boolean show(FragmentManager fragmentManager, long userId) {
        if (fragmentManager == null || userId == 0) {
            return false;
        }
        Bundle arguments = new Bundle();
        arguments.putLong(ARG_USERID, userId);
        AttendeeItemActionDialog confChatMoreActionHanlder = new AttendeeItemActionDialog();
        confChatMoreActionHanlder.setArguments(arguments);
        confChatMoreActionHanlder.show(fragmentManager, AttendeeItemActionDialog.class.getName());
        return true;
    }

    public AttendeeItemActionDialog() {
        setCancelable(true);
    }

    private static final String ARG_USERID = "userId";

    private long mUserId = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The ID is read from the arguments on every creation, so it is still there when the
        // fragment is recreated from saved state.
        mUserId = getArguments().getLong(ARG_USERID);
        Context ctx = getActivity();
        if (ctx == null) {
            return null;
        }
        e dlg = null;
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmUser user = confMgr.getMyself();
        // No dialog is built unless the local user is host or co-host, and the fragment then
        // shows no dialog.
        if (user == null || !(user.isHost() || user.isCoHost())) {
            setShowsDialog(false);
            return null;
        }

        // Null here means the ID is unknown or the QA component is unavailable, and the dialog is
        // suppressed the same way as for a non-host.
        final ZoomQABuddy buddy = getBuddy(mUserId);

        if (buddy == null) {
            setShowsDialog(false);
            return null;
        }
        final i<j> adapter = new i<>(ctx, false);
        adapter.a(new j(MENU_ITEM_PROMOTE_TO_PANELIST, ctx.getString(R.string.zm_webinar_mi_promote_to_panelist)));
        adapter.a(new j(MENU_ITEM_EXPEL, ctx.getString(R.string.zm_mi_expel)));
        adapter.a(new j(MENU_ITEM_CHAT, ctx.getString(R.string.zm_mi_chat)));
        // Lower hand is offered only when the raise-hand API reports this buddy's JID as raised;
        // with the hand down, the menu has three entries.
        if (isRaiseHand(buddy)) {
            adapter.a(new j(MENU_ITEM_LOWERHAND, ctx.getString(R.string.zm_btn_lower_hand)));
        }
        e.a builder = new e.a(ctx).a(R.style.ZMDialog_Material).d(0).a(
                DialogUtils.createAvatarDialogTitleView(getActivity(), buddy.getName(), null)
        ).a(adapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row position, so the row is mapped back to its entry and its
                // stored action ID is used, not the position.
                j item = (j) adapter.getItem(which);
                if (item != null) {
                    onSelectContextMenuItem(item.getAction(), buddy);
                }

            }
        });

        dlg = builder.a();
        dlg.setCanceledOnTouchOutside(true);
        return dlg;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the ConfChatAttendeeItem once for whichever action is chosen; unknown action values
     * fall to the empty default and do nothing.
     */
    private void onSelectContextMenuItem(int action, ZoomQABuddy buddy) {
        if (buddy == null) {
            return;
        }
        ConfChatAttendeeItem attendeeItem = new ConfChatAttendeeItem(buddy);

        switch (action) {
            case MENU_ITEM_PROMOTE_TO_PANELIST:
                promotePanelist(attendeeItem);
                break;
            case MENU_ITEM_EXPEL:
                expelAttendee(attendeeItem);
                break;
            case MENU_ITEM_CHAT:
                FragmentActivity activity = getActivity();
                // Chat opens only when the hosting activity is a ZMActivity; any other host
                // ignores the selection.
                if (activity instanceof ZMActivity) {
                    ConfChatFragment.showAsActivity((ZMActivity) activity, 0, attendeeItem);
                }
                break;
            case MENU_ITEM_LOWERHAND:
                lowerAttendeeHand(attendeeItem);
                break;
            default:
        }
    }

    /**
     * Promotion is delegated to a WebinarRaiseHandFragment found in the same fragment manager; if
     * there is none, the selection does nothing.
     */
    private void promotePanelist(ConfChatAttendeeItem attendeeItem) {
        WebinarRaiseHandFragment attendeeListFragment = WebinarRaiseHandFragment.getFragment(getFragmentManager());
        if (attendeeListFragment != null) {
            attendeeListFragment.promotePanelist(attendeeItem);
        }
    }

    /*
     * 移除与会者的确认
     */
    private void expelAttendee(final ConfChatAttendeeItem attendeeItem) {
        String strMsg = "";
        strMsg = getActivity().getString(R.string.zm_alert_expel_user_confirm, attendeeItem.name);
        // No only dismisses, while Yes calls doExpelAttendee; attendeeItem is final so the Yes
        // listener can capture it.
        new e.a(getActivity())
                .b(strMsg).a(true)
                .a(R.string.zm_btn_no, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                    }
                }).c(R.string.zm_btn_yes, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                doExpelAttendee(attendeeItem);
            }
        }).a()
                .show();

    }

    private void doExpelAttendee(ConfChatAttendeeItem attendeeItem) {
        // ConfMgr is asked to expel by JID only when ac.a returns false for that JID.
        if (!ac.a(attendeeItem.jid)) {
            ConfMgr.getInstance().expelAttendee(attendeeItem.jid);
        }
    }

    /**
     * The parameter shadows the field of the same name; zero or a missing QA component yields
     * null.
     */
    private ZoomQABuddy getBuddy(long mUserId) {
        if (mUserId != 0) {
            ZoomQAComponent qaComponent = ConfMgr.getInstance().getQAComponent();
            if (qaComponent != null) {
                return qaComponent.getBuddyByNodeID(mUserId);
            }
        }
        return null;
    }

    /**
     * Reports false whenever the raise-hand API or the buddy is missing, so the lower-hand entry
     * is then left out.
     */
    private boolean isRaiseHand(ZoomQABuddy mZoomBuddy) {
        boolean bret = false;
        ZoomRaiseHandInWebinar hand = ConfMgr.getInstance().getRaiseHandAPIObj();
        if (hand == null || mZoomBuddy == null) {
            return bret;
        }
        bret =
                hand.getRaisedHandStatus(mZoomBuddy.getJID());
        return bret;
    }

    private void lowerAttendeeHand(ConfChatAttendeeItem attendeeItem) {
        // Without the raise-hand API the action returns silently; otherwise the hand is lowered by
        // the attendee's JID.
        ZoomRaiseHandInWebinar hand = ConfMgr.getInstance().getRaiseHandAPIObj();
        if (hand == null) {
            return;
        }
        boolean bResult = hand.lowerHand(attendeeItem.jid);
        boolean bSucceed = bResult;
        if (!bSucceed) {

        }
    }
}
