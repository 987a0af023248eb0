/*
 * Builds the audit view once from its arguments. An audit status index picks a label from a string
 * array. Status 3 also shows the refusal reason from a serialized master record and wires the back
 * button. A sliding layout lets the page finish by gesture, and the hosting activity is kept as
 * the step listener when attached.
 */
package com.velmetia.oldmaster.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.task.protocol.data.ExpertInfoResponse;
import com.velmetia.oldmaster.view.SildingFinishLayout;

/**
 * Audit page of the become-master flow: shows the audit state and, when refused, the reason and a
 * way back to the form.
 */
public class BecomeMasterFragment4 extends BaseFragment {

    /**
     * Set in onAttach from the host activity, which must implement OnStepListener or the cast
     * throws ClassCastException.
     */
    OnStepListener stepListener;
    Bundle stepData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_become_master_4, null, false);
        stepData = getArguments();
        // Reached by advancing past step 3 the bundle has no state: the application is then under review.
        int auditStatus = stepData == null ? 1 : stepData.getInt("com.velmetia.oldmaster.auditstatus", 1);
        ExpertInfoResponse.MasterInfo masterInfo = stepData == null ? null
                : (ExpertInfoResponse.MasterInfo) stepData.getSerializable("com.velmetia.oldmaster.object");

        String[] states = getResources().getStringArray(R.array.become_master_status);
        TextView statusText = (TextView) rootView.findViewById(R.id.tv_audit_status);
        // The status indexes the array directly, e.g. 1 selects the second entry; a status outside
        // the array throws ArrayIndexOutOfBoundsException.
        statusText.setText(states[auditStatus]);

        TextView reasonText = (TextView) rootView.findViewById(R.id.tv_audit_reason);
        TextView backButton = (TextView) rootView.findViewById(R.id.tv_become_back_to_input);
        if (auditStatus == 3) {
            // A missing record shows an empty reason rather than failing.
            reasonText.setText(masterInfo == null ? "" : masterInfo.auditRefusalReason);
            backButton.setOnClickListener(new BecomeMasterClickListener(this));
        } else {
            // For every other status, both views are set to GONE so they take no space.
            reasonText.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
        }

        SildingFinishLayout slidingLayout = (SildingFinishLayout) rootView.findViewById(R.id.sliding_layout);
        slidingLayout.setOnSildingFinishListener(new BecomeMasterFragment4FinishListener(this));
        slidingLayout.setTouchView(rootView.findViewById(R.id.fragment_root));
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        stepListener = (OnStepListener) activity;
    }
}
