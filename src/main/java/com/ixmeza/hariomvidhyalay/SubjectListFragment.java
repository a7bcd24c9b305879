/*
 * Fetches the subjects of one standard and shows them in a single-column list of SubjectAdapter
 * rows, with a loading indicator while the request runs. The standard id comes from the host
 * activity's intent extra "id", which StandardAdapter puts there as a string; it is shown in the
 * heading and sent as input1. LoadData posts id "6" to the same endpoint MainFragment uses, with
 * the same GetKeys URL and Authorization header, and rebuilds getSubjects from the "data" array
 * when "flag" is "true". Errors show a Snackbar, and onDestroyView stops the queue that LoadData
 * created.
 */
package com.ixmeza.hariomvidhyalay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixmeza.adapter.GetKeys;
import com.ixmeza.adapter.GetSubject;
import com.ixmeza.adapter.SubjectAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class SubjectListFragment extends Fragment {

    JSONObject jObj;
    RelativeLayout relativeLayout;
    private List<GetSubject> getSubjects = new ArrayList<>();
    SubjectAdapter subjectAdapter;
    RecyclerView recyclerView;
    AVLoadingIndicatorView progressBar;
    String id;
    String Auth;
    RequestQueue queue;
    TextView textStandard;

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_subject_list, container, false);

        textStandard = view.findViewById(R.id.textStandard);
        // An extra of "7" gives the heading "Standard 7"; with no extra, getStringExtra returns
        // null, the heading reads "Standard null", and put with a null value leaves input1 out of
        // the body.
        id = getActivity().getIntent().getStringExtra("id");
        textStandard.setText("Standard " + id);

        recyclerView = view.findViewById(R.id.recyclerview_subjectList);
        relativeLayout = view.findViewById(R.id.relativeLayout_subjectList);
        progressBar = view.findViewById(R.id.progressbar_subjectList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Starts as a linear list; the listener later sets a one-column grid, which lays rows out
        // the same way.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        LoadData(); //loading data to the recycler view
        return view;
    }

    @Override
    public void onDestroyView() {
        // The queue that LoadData started for this view stops with it.
        queue.stop();
        super.onDestroyView();
    }

    //load and parse data using volley
    public void LoadData() {
        progressBar.show();
        GetKeys k = new GetKeys();
        String url = k.getUrl() + "getgereralsearch";
        // Auth is kept in a field because getHeaders runs later, when Volley builds the request,
        // and reads it from there.
        Auth = k.getAuString();

        // Instantiate the RequestQueue.
        queue = Volley.newRequestQueue(getActivity());

        JSONObject jsonBody = new JSONObject();

        //creating an adapter
        subjectAdapter = new SubjectAdapter(getSubjects, getActivity());

        try {
            // id "6" with input1 set to the standard id; the other inputs are empty strings, the
            // same shape MainFragment sends with "5".
            jsonBody.put("id", "6");
            jsonBody.put("input1", id);
            jsonBody.put("input2", "");
            jsonBody.put("input3", "");
            jsonBody.put("input4", "");
            jsonBody.put("input5", "");
            Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        jObj = new JSONObject(String.valueOf(response));
                        // Only the exact string "true" counts; any other flag shows "No Data
                        // found." and keeps the previous rows, while a missing flag or field
                        // throws JSONException into the connection-message branch.
                        if (response.getString("flag").equals("true")) {
                            JSONArray datajArray = jObj.getJSONArray("data");
                            if (datajArray != null) {
                                // Cleared before parsing so a repeated load replaces entries
                                // rather than appending them; the adapter sees this list directly
                                // since it holds the same reference.
                                getSubjects.clear();
                                int len = datajArray.length();
                                if (len > 0) {
                                    String title, med, sem, url, titleGuj;
                                    for (int i = 0; i < len; i++) {
                                        JSONObject obj = (JSONObject) datajArray.get(i);
                                        //Parsing json object response
                                        title = obj.getString("output1");   //subject title
                                        med = obj.getString("output2");    //medium
                                        sem = obj.getString("output3");    //semester
                                        url = obj.getString("output4");    //url
                                        // All five outputs are required: getString throws for a
                                        // missing key, which abandons the loop and leaves the
                                        // entries added so far in the list with no adapter
                                        // attached.
                                        titleGuj = obj.getString("output5");  //subject title in gujarati

                                        getSubjects.add(new GetSubject(title, med, sem, url, titleGuj));
                                        System.out.println(title + " " + med + " " + sem + " " + url + " " + titleGuj);

                                    }
                                    // The adapter is attached only after every entry is parsed, so
                                    // the list appears complete in one step.
                                    recyclerView.setAdapter(subjectAdapter);
                                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                                    progressBar.hide();
                                } else {
                                    // An empty array hides the indicator with no message and no
                                    // adapter, so the area below the heading stays blank.
                                    progressBar.hide();
                                }
                            }
                        } else {
                            Snackbar.make(relativeLayout, "No Data found.", Snackbar.LENGTH_LONG).show();
                            progressBar.hide();
                        }
                    } catch (JSONException e) {
                        //show message
                        try {
                            // The Snackbar call is guarded so that an exception from make cannot
                            // skip hiding the indicator.
                            Snackbar.make(relativeLayout, "Unable to connect to Server..!!\nPlease check your internet connection.", Snackbar.LENGTH_LONG).show();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        progressBar.hide();
                        e.printStackTrace();
                    }
                }
            };
            JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, jsonBody, listener, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        Snackbar.make(relativeLayout, "Unable to connect to Server..!!\nPlease check your internet connection.", Snackbar.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Volley calls this for timeouts, connection failures and error status codes
                    // alike; with the retry policy below, the first failure ends the request.
                    progressBar.hide();
                    error.printStackTrace();
                }
            }) {
                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    // Auth is sent unchanged as the Authorization header of this POST.
                    headers.put("Authorization", Auth);
                    return headers;
                }
            };
            // Each attempt waits up to 50000 ms (50 s). retry() throws the error back, so a
            // failed attempt is not retried and the error listener runs.
            req.setRetryPolicy(new RetryPolicy() {
                @Override
                public int getCurrentTimeout() {
                    return 50000;
                }

                @Override
                public int getCurrentRetryCount() {
                    return 50000;
                }

                @Override
                public void retry(VolleyError error) throws VolleyError {
                    throw error;
                }
            });
            // Add the request to the RequestQueue.
            queue.add(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
