/*
 * Fetches the list of standards with one Volley POST and shows them in a two-column grid of
 * StandardAdapter rows, with a loading indicator while the request runs. onCreateView builds the
 * views and calls LoadData, which reads the base URL and Authorization value from GetKeys, posts a
 * body with id "5" and five empty inputs, and fills getStandards from the "data" array when "flag"
 * is "true". Error responses and unparsable replies show a Snackbar, and onDestroyView stops the
 * queue that LoadData created.
 */
package com.ixmeza.hariomvidhyalay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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
import com.ixmeza.adapter.GetStandard;
import com.ixmeza.adapter.StandardAdapter;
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
public class MainFragment extends Fragment {

    JSONObject jObj;
    RelativeLayout relativeLayout;
    /**
     * Shared with standardAdapter by reference: the listener clears and refills this list before
     * attaching the adapter, so the rows shown are the latest response's entries.
     */
    private List<GetStandard> getStandards = new ArrayList<>();
    StandardAdapter standardAdapter;
    RecyclerView recyclerView;
    AVLoadingIndicatorView progressBar;
    String Auth;
    RequestQueue queue;


    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_main, container, false);
        ((MainActivity) getActivity()).SetTitle("Hari Om Vidhyalay");

        recyclerView = view.findViewById(R.id.recyclerview_standardList);
        relativeLayout = view.findViewById(R.id.relativeLayout_StandardList);
        progressBar = view.findViewById(R.id.progressbar_standardList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // A linear manager is set at first; the response listener swaps in a two-column grid once
        // data arrives.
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
        // The decoded base URL is joined directly with "getgereralsearch", with no separator
        // added.
        String url = k.getUrl() + "getgereralsearch";
        System.out.println(url);
        // Auth is kept in a field so getHeaders, which Volley calls later on its own thread, can
        // read it.
        Auth = k.getAuString();

        // Instantiate the RequestQueue.
        queue = Volley.newRequestQueue(getActivity());

        JSONObject jsonBody = new JSONObject();

        //creating an adapter
        standardAdapter = new StandardAdapter(getStandards, getActivity());

        try {
            // The body carries "id" "5" and empty input1 to input5; SubjectListFragment posts to
            // the same path with "6" and the standard id in input1.
            jsonBody.put("id", "5");
            jsonBody.put("input1", "");
            jsonBody.put("input2", "");
            jsonBody.put("input3", "");
            jsonBody.put("input4", "");
            jsonBody.put("input5", "");
            Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The response is copied into jObj through its string form; flag is read
                        // from response and data from jObj, which hold the same content.
                        jObj = new JSONObject(String.valueOf(response));
                        // Only the string "true" counts; a missing flag makes getString throw
                        // JSONException, which ends in the catch that shows the connection
                        // message.
                        if (response.getString("flag").equals("true")) {
                            JSONArray datajArray = jObj.getJSONArray("data");
                            if (datajArray != null) {
                                getStandards.clear();
                                int len = datajArray.length();
                                // An empty array only hides the indicator: the list was cleared
                                // above, but no adapter is attached and no message is shown.
                                if (len > 0) {
                                    String id, standard;
                                    for (int i = 0; i < len; i++) {
                                        JSONObject obj = (JSONObject) datajArray.get(i);
                                        //Parsing json object response
                                        id = obj.getString("output1");
                                        standard = obj.getString("output2");

                                        // output1 must be a decimal integer string, e.g. "7"
                                        // becomes 7, the id that a row tap later sends to
                                        // SubjectList.
                                        getStandards.add(new GetStandard(Integer.valueOf(id), standard));
                                    }
                                    recyclerView.setAdapter(standardAdapter);
                                    // The adapter is attached only after the loop, so the grid
                                    // first appears with every entry, and the layout switches to
                                    // two columns at this point.
                                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                                    progressBar.hide();
                                } else {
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
                            // Snackbar.make throws when relativeLayout has no suitable parent, so
                            // it is wrapped to make sure the indicator is still hidden below.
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
                    // The decoded GetKeys value is sent as it is, with no scheme prefix added
                    // here.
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
