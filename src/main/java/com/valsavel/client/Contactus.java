/*
 * Shows a fixed contact screen: a list of regional contacts between a header and a footer, and an
 * address block rendered from an HTML string. fillContactlist builds its rows through buildData
 * and putData. Each row is a map whose three keys match, in order, the adapter's from-keys and
 * view ids. Nothing here is loaded from the network.
 */
package com.valsavel.client;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.ListView;
import android.widget.TextView;

import com.valsavel.core.Common;
import com.valsavel.core.Constant;
import com.valsavel.core.SpecialAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Contactus extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactus);
        Common.setTitle(this, "Contact us");

        fillContactlist();

        TextView txtContactusAddress = (TextView) findViewById(R.id.contactusAddress);
        // The h3 and br tags are turned into headings and line breaks by Html.fromHtml before the
        // text reaches the TextView.
        String strAddress = "<h3>Manufacturing Unit:</h3> Sample Boards Limited <br/>A-1, Sample Industrial Park, <br/>Sector-1, <br/>Sampletown: 000000 (Sample State)"
                + " <br/>CIN NO: X00000XX0000XXX000000";
        strAddress += " <h3>Sales Offices:</h3> A 101 Sample Square, <br/>Sample Cross Road, <br/>Sample Highway, <br/>Sampletown - 000000. <br/>(Sample State) <br/>";
        txtContactusAddress.setText(Html.fromHtml(strAddress));
    }

    private void fillContactlist() {
        ListView contactList = (ListView) findViewById(R.id.contactList);
        // Header and footer are added before setAdapter; older Android versions throw if
        // addHeaderView is called after the adapter is set.
        contactList.addHeaderView(getLayoutInflater().inflate(R.layout.contactus_header, null));
        contactList.addFooterView(getLayoutInflater().inflate(R.layout.contactus_footer, null));

        // fromKey and the id array pair by position: contactArea fills R.id.contactArea,
        // contactEmail fills R.id.contactEmail, and contactNo fills R.id.contactNo.
        String fromKey[] = new String[]{"contactArea", "contactEmail", "contactNo"};
        List<HashMap<String, String>> data = buildData();

        SpecialAdapter adapter = new SpecialAdapter(
                this, data, R.layout.contactus_listitem, fromKey,
                new int[]{R.id.contactArea, R.id.contactEmail, R.id.contactNo});

        adapter.setListName(Constant.LIST_CONTACTUS);
        contactList.setAdapter(adapter);
        contactList.setClickable(true);
    }

    private List<HashMap<String, String>> buildData() {
        List<HashMap<String, String>> retval = new ArrayList<HashMap<String, String>>();

        retval.add(putData("Gujarat", "gujarat@company.example", "+91 9000000001"));
        retval.add(putData("West", "West@company.example", "+91 9000000002"));
        retval.add(putData("South", "south@company.example", "+91 9000000003"));
        // A row can hold two numbers in one string separated by a slash; it is shown as a single
        // text.
        retval.add(putData("North", "north@company.example", "+91 9000000004 /+91 9000000005"));
        retval.add(putData("Export", "export@company.example", "+91 9000000006"));
        retval.add(putData("Admin", "sales@company.example", "+91 9000000007 / +91 9000000006"));
        return retval;
    }

    /**
     * The keys written here must equal the entries of fromKey for the values to be bound to the
     * row views.
     */
    private HashMap<String, String> putData(String state, String email, String contactus) {

        HashMap<String, String> item = new HashMap<String, String>();
        item.put("contactArea", state);
        item.put("contactEmail", email);
        item.put("contactNo", contactus);

        return item;
    }
}
