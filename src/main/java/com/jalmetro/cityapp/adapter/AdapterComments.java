/*
 * Binds a list of CommentInnerData entries into RecyclerView rows. Each row shows the author's
 * picture and name, the comment text and time, a reply count, and either a delete or a report
 * icon. The Context given to the constructor is cast to OnCommentClickListner straight away and to
 * BaseActivity on clicks, so the host must be both. Report and confirmed delete call back to the
 * host with the adapter position, while the reply actions start ReplyActivity for result with
 * request code 1234. The list reference is kept as given, so later changes to that list show up
 * once the adapter is notified.
 */
package com.jalmetro.cityapp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.cityapp.BaseActivity;
import com.jalmetro.cityapp.CommentsActivity;
import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.ReplyActivity;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.CommentInnerData;
import com.jalmetro.cityapp.dialog.AppDialogs;
import com.jalmetro.cityapp.interfaces.OnCommentClickListner;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AdapterComments extends RecyclerView.Adapter<AdapterComments.ViewHolder> {
    private LayoutInflater inflater = null;
    private ArrayList<CommentInnerData> list;
    /**
     * Receives the report and delete callbacks. It is the constructor's Context cast, so
     * construction throws ClassCastException if that Context does not implement
     * OnCommentClickListner.
     */
    OnCommentClickListner onCommentClickListner;

    Context context;

    public AdapterComments(Context context, ArrayList<CommentInnerData> list) {
        this.context =context;
        this.onCommentClickListner = (OnCommentClickListner)context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Chooses the avatar source by the prefix of user_pic. A value starting with "http" is
        // loaded as is, and a value starting with "//" gets "https:" in front. Anything else is
        // checked unchanged. In every branch an invalid URL shows the default profile icon, and
        // Picasso also uses that icon as placeholder and on load error.
        if(list.get(position).user!=null){
            // startsWith("http") also matches "https", so both schemes take this branch.
            if (list.get(position).user.user_pic.startsWith("http")){
                if (URLUtil.isValidUrl(list.get(position).user.user_pic)){
                    Picasso.with(context).load(list.get(position).user.user_pic).placeholder(R.mipmap.ico_profile_default)
                            .error(R.mipmap.ico_profile_default)
                            .into(holder.iv_comment_dp);
                }else {
                    holder.iv_comment_dp.setImageResource(R.mipmap.ico_profile_default);
                }

            } else if (list.get(position).user.user_pic.startsWith("//")){

                // The string that is validated and loaded is "https:" followed by the stored
                // value, which gives a scheme-relative value a scheme that URLUtil accepts.
                if (URLUtil.isValidUrl ("https:" + list.get(position).user.user_pic)){
                    Picasso.with(context).load("https:" + list.get(position).user.user_pic).placeholder(R.mipmap.ico_profile_default)
                            .error(R.mipmap.ico_profile_default)
                            .into(holder.iv_comment_dp);
                }else{
                    holder.iv_comment_dp.setImageResource(R.mipmap.ico_profile_default);
                }

            }
            else {
                // Here the value has neither prefix, so only other schemes that URLUtil
                // recognises, such as file or content URLs, pass and get loaded.
                if (URLUtil.isValidUrl (list.get(position).user.user_pic)){
                    Picasso.with(context).load(list.get(position).user.user_pic).placeholder(R.mipmap.ico_profile_default)
                            .error(R.mipmap.ico_profile_default)
                            .into(holder.iv_comment_dp);
                }else{
                    holder.iv_comment_dp.setImageResource(R.mipmap.ico_profile_default);
                }
            }
        }else {
            // The icon is set explicitly because ViewHolders are recycled; otherwise a row for a
            // comment with no user could keep the previous row's picture.
            holder.iv_comment_dp.setImageResource(R.mipmap.ico_profile_default);
        }

        if(list.get(position).user!=null){
            // A null last_name is replaced by an empty string, so a user with only a first name
            // shows that name followed by a trailing space.
            holder.tv_comment_name.setText(list.get(position).user.first_name + " " + (list.get(position).user.last_name != null ? list.get(position).user.last_name : ""));
        }else {
            // Rows without a user object show the literal label "user".
            holder.tv_comment_name.setText("user");
        }

        // Only the first character is upper-cased and the rest is kept as received, e.g. "nice
        // work" shows "Nice work".
        holder.tv_comment_text.setText(list.get(position).comment.substring(0, 1).toUpperCase() + list.get(position).comment.substring(1));
        holder.tv_comment_time.setText(list.get(position).created_at);

        // The count is always shown, e.g. "(0)" with no replies, while the view-replies link below
        // appears only when there is at least one reply.
        holder.tv_reply_count.setText("("+list.get(position).replies.size()+")");

        if (list.get(position).replies.size()>0){

            // The singular string is used for exactly one reply and the plural for two or more.
            if(list.get(position).replies.size()==1) {
                holder.tv_reply_text.setText(R.string.view_reply);
            }
            else {
                holder.tv_reply_text.setText(R.string.view_replies);
            }
            holder.tv_reply_view.setVisibility(View.VISIBLE);
        }
        else {
            holder.tv_reply_view.setVisibility(View.GONE);
        }

        holder.tv_comment_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing a reply needs a stored SSO id. The comment, its position and its current
                // reply count go to ReplyActivity, whose result arrives in the host activity's
                // onActivityResult under request code 1234. Without an SSO id a login prompt is
                // shown instead.
                if (AppPreferences.INSTANCE.getSSoId().length()>0) {
                    Intent in = new Intent(context, ReplyActivity.class);
                    // putExtra with this object compiles only if CommentInnerData is Serializable
                    // or Parcelable.
                    in.putExtra("CommentData", list.get(position));
                    in.putExtra("position", position);
                    in.putExtra("numberReply", list.get(position).replies.size());
                    in.putExtra("fromWhere", "write_reply");
                    ((BaseActivity) context).startActivityForResult(in, 1234);
                }
                else
                {
                    AppDialogs.showBookMarkDialog((BaseActivity)context, context.getString(R.string.are_you_login));
                }
            }
        });
        holder.tv_reply_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Viewing replies needs no login. It differs from the reply button only by the
                // "fromWhere" extra, which is "view_reply" instead of "write_reply".
                Intent in = new Intent(context, ReplyActivity.class);
                in.putExtra("CommentData", list.get(position));
                in.putExtra("position", position);
                in.putExtra("numberReply", list.get(position).replies.size());
                in.putExtra("fromWhere", "view_reply");
                ((BaseActivity) context).startActivityForResult(in, 1234);

            }
        });

        // When can_del is 1, delete is shown and report hidden; any other value, including 0,
        // shows only report. Exactly one of the two icons is visible in each row.
        if (list.get(position).can_del == 1) {
            holder.delete_comment.setVisibility(View.VISIBLE);
            holder.report_comment.setVisibility(View.GONE);

        } else {
            holder.report_comment.setVisibility(View.VISIBLE);
            holder.delete_comment.setVisibility(View.GONE);

        }

        holder.delete_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete asks for confirmation first, and the listener hears of it only when the
                // yes button is pressed.
                showDeleteDialog(onCommentClickListner,position,context,context.getResources().getString(R.string.are_you_sure_to_delete));

            }
        });

        holder.report_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reporting goes to the listener without confirmation, but only when an SSO id is
                // stored; otherwise the login prompt is shown.
                if(AppPreferences.INSTANCE.getSSoId().length() > 0)
                {
                    onCommentClickListner.onCommentReport(position);
                }else
                {
                    AppDialogs.showBookMarkDialog((BaseActivity) context,context.getResources().getString(R.string.are_you_login));
                }
            }
        });

        // Divider placement depends on the host: inside CommentsActivity the line sits below each
        // row, and elsewhere above it.
        if (context instanceof CommentsActivity){
            holder.topLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        }else {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout's own layout params are applied.
        View view = inflater.inflate(R.layout.adapter_comment_in_detailpage, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up each row view once, when the holder is created, so binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_comment_name, tv_comment_text,tv_comment_time,tv_comment_reply,tv_reply_text,tv_reply_count;
        CircleImageView iv_comment_dp;
        LinearLayout tv_reply_view;
        ImageView report_comment,delete_comment;
        View topLine,bottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_comment_name=(TextView) itemView.findViewById(R.id.tv_name_comment_first);
            tv_comment_text=(TextView) itemView.findViewById(R.id.tv_comment_first);
            tv_comment_time=(TextView)itemView.findViewById(R.id.tv_time_comment_first);
            iv_comment_dp=(CircleImageView) itemView.findViewById(R.id.iv_comment_dp_first);
            tv_comment_reply = (TextView) itemView.findViewById(R.id.reply_first);
            tv_reply_view = (LinearLayout) itemView.findViewById(R.id.view_reply);
            tv_reply_text = (TextView) itemView.findViewById(R.id.tv_reply_text);
            tv_reply_count = (TextView)itemView.findViewById(R.id.tv_reply_count);
            report_comment = (ImageView) itemView.findViewById(R.id.report_comment);
            delete_comment = (ImageView)itemView.findViewById(R.id.delete_comment);
            topLine = itemView.findViewById(R.id.topLine);
            bottomLine = itemView.findViewById(R.id.bottomLine);

        }
    }


    /**
     * Builds a confirmation dialog from dialog_delete with no title and a transparent window
     * background. Its width is the screen width minus the d_10dp dimension; e.g. on a 1080 px wide
     * screen where d_10dp resolves to 30 px, the dialog is 1050 px wide. The no button only
     * dismisses. The yes button passes the position to onCommentDelete and then dismisses.
     */
    public void showDeleteDialog(final OnCommentClickListner onCommentClickListner, final int position, Context activity, String message){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the window's current attributes first keeps its other settings, so only the
        // width changes.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels - activity.getResources().getDimension(R.dimen.d_10dp));
        dialog.getWindow().setAttributes(lp);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvMessage=(TextView)dialog.findViewById(R.id.tv_dialog_message);
        // An exception while wiring the message or buttons is printed, and the dialog is still
        // shown.
        try {
            tvMessage.setText(message);
            dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when the row was last bound, not one re-read
                    // from the holder.
                    onCommentClickListner.onCommentDelete(position);
                    dialog.dismiss();

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        dialog.show();
    }

}
