/*
 * Binds a list of standards to RecyclerView rows that show "Standard " followed by each entry's
 * value, and a row tap starts SubjectList with that entry's id passed as the string extra "id".
 * The list is held by reference rather than copied, so the owner can fill it after building the
 * adapter and the rows show its contents once the adapter is attached.
 */
package com.ixmeza.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmeza.hariomvidhyalay.R;
import com.ixmeza.hariomvidhyalay.SubjectList;

import java.util.List;

public class StandardAdapter extends RecyclerView.Adapter<StandardAdapter.MyViewHolder> {

    private Context context;
    private List<GetStandard> getStandards;
    ProgressDialog progressDialog;

    //constructor
    public StandardAdapter(List<GetStandard> getStandards, Context context) {
        this.getStandards = getStandards;
        this.context = context;
    }

    @NonNull
    @Override
    public StandardAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_helper_standard, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * The id travels as a String, and SubjectListFragment reads it back with getStringExtra from
     * its activity's intent.
     */
    public void OpenSubjectList(Context c, String id) {
        Intent i = new Intent(c, SubjectList.class);
        i.putExtra("id", id);
        c.startActivity(i);
    }

    @Override
    public void onBindViewHolder(@NonNull StandardAdapter.MyViewHolder holder, int position) {

        GetStandard getStandard = getStandards.get(position);
        //setting values to the each row
        holder.strStandardName.setText("Standard " + getStandard.getStandard());

    }

    @Override
    public int getItemCount() {
        return getStandards.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView strStandardName;
        int id;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            strStandardName = itemView.findViewById(R.id.standardTitle);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so a
                    // recycled holder opens the entry it currently shows.
                    GetStandard st = getStandards.get(getAdapterPosition());
                    int id = st.getId();
                    OpenSubjectList(context, Integer.toString(id));
                }
            });
        }
    }
}
