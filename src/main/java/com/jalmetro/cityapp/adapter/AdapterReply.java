/*
 * Binds the replies of one comment into RecyclerView rows showing the text, time, author name and
 * avatar, plus a delete or report icon. Ownership decides the icon: a reply whose user_id equals
 * the stored user id gets delete, and every other reply gets report. The Context is cast to
 * OnCommentClickListner at construction and to BaseActivity for the login prompt. Both actions
 * call back with the adapter position; delete goes through a confirmation dialog, and report needs
 * a non-empty SSO id.
 */
package com.jalmetro.cityapp.adapter;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.TextView;

import com.jalmetro.cityapp.BaseActivity;
import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.CommentInnerData;
import com.jalmetro.cityapp.dialog.AppDialogs;
import com.jalmetro.cityapp.interfaces.OnCommentClickListner;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AdapterReply extends RecyclerView.Adapter<AdapterReply.ViewHolder> {
    private LayoutInflater inflater = null;
    private ArrayList<CommentInnerData.Replies> listReplies;
    Context context;
    OnCommentClickListner onCommentClickListner;

    public AdapterReply(Context context, ArrayList<CommentInnerData.Replies> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listReplies = list;
        // Because the cast happens here, a Context that does not implement OnCommentClickListner
        // fails at construction rather than on the first click.
        this.onCommentClickListner = (OnCommentClickListner)context;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only the first character is upper-cased and the rest is kept as received.
        holder.tv_reply_text.setText(listReplies.get(position).comment.substring(0, 1).toUpperCase() + listReplies.get(position).comment.substring(1));
        holder.tv_time.setText(listReplies.get(position).created_at);

        if(listReplies.get(position).user!=null){
            // A null last_name becomes an empty string, leaving a trailing space after the first
            // name.
            holder.tv_name.setText(listReplies.get(position).user.first_name + " " + (listReplies.get(position).user.last_name != null ? listReplies.get(position).user.last_name : ""));
            // The avatar source is chosen by prefix. "http" covers both http and https and is
            // loaded as is, and "//" gets "https:" prepended. Any other value is validated
            // unchanged. An invalid URL shows the default profile icon, which Picasso also uses as
            // placeholder and on error.
            if (listReplies.get(position).user.user_pic.startsWith("http")){
                if (URLUtil.isValidUrl(listReplies.get(position).user.user_pic)){
                    Picasso.with(context).load(listReplies.get(position).user.user_pic).placeholder(R.mipmap.ico_profile_default)
                            .error(R.mipmap.ico_profile_default)
                            .into(holder.iv_dp);

                }else {
                    holder.iv_dp.setImageResource(R.mipmap.ico_profile_default);

                }
            }else if (listReplies.get(position).user.user_pic.startsWith("//")){
                if (URLUtil.isValidUrl("https:" + listReplies.get(position).user.user_pic)){
                    Picasso.with(context).load("https:" + listReplies.get(position).user.user_pic).placeholder(R.mipmap.ico_profile_default)
                            .error(R.mipmap.ico_profile_default)
                            .into(holder.iv_dp);
                }else {
                    holder.iv_dp.setImageResource(R.mipmap.ico_profile_default);

                }
            }
            else {
                if (URLUtil.isValidUrl(listReplies.get(position).user.user_pic)){
                    Picasso.with(context).load(listReplies.get(position).user.user_pic).placeholder(R.mipmap.ico_profile_default)
                            .error(R.mipmap.ico_profile_default)
                            .into(holder.iv_dp);
                }else {
                    holder.iv_dp.setImageResource(R.mipmap.ico_profile_default);

                }
            }
        }else {
            // Without a user, both the name and the avatar are reset, so a recycled row keeps
            // nothing from its previous reply.
            holder.tv_name.setText("user");
            holder.iv_dp.setImageResource(R.mipmap.ico_profile_default);
        }

        // Ownership is decided by comparing the reply's user_id with the id stored in
        // AppPreferences, unlike the comment list, which uses the can_del value sent with each
        // comment.
        if (listReplies.get(position).user_id.equals(AppPreferences.INSTANCE.getUserId())) {

            holder.delete_comment.setVisibility(View.VISIBLE);
            holder.report_comment.setVisibility(View.GONE);
        } else {

            holder.report_comment.setVisibility(View.VISIBLE);
            holder.delete_comment.setVisibility(View.GONE);
        }

        holder.delete_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the reply-specific confirmation text. The listener receives the reply's
                // position in this list, not the position of its parent comment.
                showDeleteDialog(onCommentClickListner,position,context,context.getResources().getString(R.string.are_you_sure_to_delete_reply));


            }
        });

        holder.report_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reporting needs a stored SSO id; otherwise a login prompt is shown on the
                // hosting BaseActivity.
                if(AppPreferences.INSTANCE.getSSoId().length() > 0)
                {
                    onCommentClickListner.onCommentReport(position);
                }else
                {
                    AppDialogs.showBookMarkDialog((BaseActivity) context,context.getResources().getString(R.string.are_you_login));
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself, while passing the
        // parent keeps the layout's params.
        View view = inflater.inflate(R.layout.adapter_reply, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public int getItemCount() {
        return listReplies.size();
    }


    /**
     * Caches the row's views once per created holder, so binding does not repeat the lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_reply_text,tv_time,tv_name;
        CircleImageView iv_dp;
        ImageView report_comment,delete_comment;


        public ViewHolder(View itemView) {
            super(itemView);

            tv_reply_text=(TextView)itemView.findViewById(R.id.tv_comment_first);
            tv_time=(TextView) itemView.findViewById(R.id.tv_time_comment_first);
            tv_name=(TextView) itemView.findViewById(R.id.tv_name_comment_first);
            iv_dp=(CircleImageView) itemView.findViewById(R.id.iv_comment_dp_first);
            report_comment = (ImageView) itemView.findViewById(R.id.report_comment);
            delete_comment = (ImageView)itemView.findViewById(R.id.delete_comment);
        }
    }

    /**
     * Builds the same confirmation dialog as the comment list: no title, a transparent background,
     * and a width equal to the screen width minus d_10dp. For example, 720 px minus 20 px gives
     * 700 px. The yes button passes the position to onCommentDelete before dismissing, and the no
     * button only dismisses.
     */
    public void showDeleteDialog(final OnCommentClickListner onCommentClickListner, final int position, Context activity, String message){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the window's existing attributes first means only the width is overridden.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels - activity.getResources().getDimension(R.dimen.d_10dp));
        dialog.getWindow().setAttributes(lp);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvMessage=(TextView)dialog.findViewById(R.id.tv_dialog_message);
        // A failure while wiring the message or buttons is printed, and the dialog is shown
        // regardless.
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
