/*
 * Lets the user choose system sizes for the current bet coupon. onCreate adds one row for each
 * CouponSystem found in CouponManager.systemsByKey between minSystemSize and maxSystemSize,
 * pre-selecting those listed in selectedSystemKeys. Each tap is applied at once through
 * CouponManager.toggleSystem, so the close and ok buttons both simply finish.
 */
package com.elsavo.androidNew.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.CouponSystemRow;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.adapters.SystemClickListener;
import com.elsavo.androidNew.models.CouponSystem;
import com.elsavo.androidNew.service.CouponManager;

public class CouponSystemActivity extends BaseActivity {

	private Button closeButton;
	
	private Button okButton;
	
	private ListView systemsList;
	
	private ItemAdapter adapter;
	
	private SystemClickListener selectionListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_system);
		
		closeButton = (Button) findViewById(R.id.btnClose);
		okButton = (Button) findViewById(R.id.btnOk);
		systemsList = (ListView) findViewById(R.id.lvSystems);
		
		adapter = new ItemAdapter(this, android.R.layout.simple_list_item_1);
		adapter.registerItemType(LayoutRow.class);
        adapter.registerItemType(CouponSystemRow.class);
        systemsList.setAdapter(adapter);

        selectionListener = new SystemClickListener() {
			@Override
			public void onSystemClicked(CouponSystemRow systemRow) {
				// Copies the row's new selection into the model before toggling, so CouponManager
				// sees the updated flag.
				systemRow.couponSystem.selected = systemRow.isSelected();
				CouponManager.toggleSystem(systemRow.couponSystem);
			}
		};
		
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
        // Flags are reset and restored from selectedSystemKeys so stale selections never show. The
        // range is inclusive, and sizes missing from the map get no row.
        if(CouponManager.systemsByKey.size()>0) {
	        for (int i = CouponManager.minSystemSize; i <= CouponManager.maxSystemSize; i++) {
		    	CouponSystem system = (CouponSystem) CouponManager.systemsByKey.get(i);
		        if (system != null) {
		        	system.selected = false;
		        	if (CouponManager.selectedSystemKeys.contains(system.key))
		        		system.selected = true;
		            adapter.addItem(new CouponSystemRow(system, selectionListener));
		        }
	      	}
        }
		
	}
	
}
