/*
 * Shows one row per subject with a running number, its Gujarati title, the subject title in
 * parentheses, an optional semester and the medium. A row tap opens the subject's URL in an in-app
 * web view titled with the subject title. The click handler reads the entry at the holder's
 * current adapter position from the same list the adapter was built with.
 */
package com.ixmeza.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amdevelopers.adblockwebview.ui.AdBlocksWebViewActivity;
import com.ixmeza.hariomvidhyalay.R;

import java.util.List;

@SuppressWarnings("deprecation")
public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.MyViewHolder> {

    private Context context;
    private List<GetSubject> getSubjects;

    //constructor
    public SubjectAdapter(List<GetSubject> getSubjects, Context context) {
        this.getSubjects = getSubjects;
        this.context = context;
    }

    @NonNull
    @Override
    public SubjectAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_helper_subject, parent, false);

        return new MyViewHolder(itemView);
    }

    public void OpenURL(Context c, String url, String title) {
        // The cast needs the context to be an Activity, which holds when the adapter is built with
        // getActivity() as SubjectListFragment does; any other Context throws ClassCastException
        // here.
        Activity activity = (Activity) c;
        AdBlocksWebViewActivity.init(c);
        AdBlocksWebViewActivity.startWebView(activity, url, c.getResources().getColor(R.color.colorPrimary), title, "#3CB48F");
    }

    @Override
    public void onBindViewHolder(@NonNull SubjectAdapter.MyViewHolder holder, int position) {

        GetSubject getSubject = getSubjects.get(position);
        //setting values to the each row
        int k = position + 1;
        holder.subjectTitleGujarati.setText(k + ". " + getSubject.getSubjectGuj());
        holder.subject.setText("(" + getSubject.getSubjectTitle() + ")");

        // A semester of exactly "0" hides the view with GONE, which also frees its space in the
        // row; any other value, e.g. "2", is shown as it is.
        if (getSubject.getSemester().equals("0"))
            holder.semester.setVisibility(View.GONE);
        else {
            // recycled rows may have been hidden for semester "0"
            holder.semester.setVisibility(View.VISIBLE);
            holder.semester.setText(getSubject.getSemester());
        }
        // The medium gets " Medium" appended, e.g. "English" becomes "English Medium".
        holder.medium.setText(getSubject.getMedium() + " Medium");

    }

    @Override
    public int getItemCount() {
        return getSubjects.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView subject, medium, semester, subjectTitleGujarati;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            subject = itemView.findViewById(R.id.subjectTitle);
            medium = itemView.findViewById(R.id.mediumTitle);
            semester = itemView.findViewById(R.id.semesterTitle);
            subjectTitleGujarati = itemView.findViewById(R.id.subjectTitleGujarati);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetSubject st = getSubjects.get(getAdapterPosition());
                    String url = st.getUrl();
                    String title = st.getSubjectTitle();
                    OpenURL(context, url, title);
                }
            });
        }
    }
}
