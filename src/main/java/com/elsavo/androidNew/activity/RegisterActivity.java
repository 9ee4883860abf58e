/*
 * Runs a member sign-up screen that collects identity, birth, contact and login details, validates
 * them and posts a new member to the remote service. On start, onCreate wires the views and
 * listeners and calls loadCountries, which fetches countries and then, only after that succeeds,
 * fetches cities to fill the two spinners. Spinner listeners and the date picker write into shared
 * index fields and the birthDate calendar; validateInput reads them and submitMember turns them
 * into the request. The loadingDialog field is shared by the load and submit calls and is
 * dismissed in each of their callbacks.
 */
package com.elsavo.androidNew.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.Member;
import com.elsavo.androidNew.models.MemberCity;
import com.elsavo.androidNew.models.MemberCountry;
import com.elsavo.androidNew.models.ServiceMemberChoice;
import com.elsavo.androidNew.models.remote.AddMemberRequest;
import com.elsavo.androidNew.models.remote.MemberCityRequest;
import com.elsavo.androidNew.models.remote.MemberCountryRequest;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.RestClient;
import com.elsavo.androidNew.service.ServiceErrorMessages;
import com.elsavo.androidNew.ui.dialog.IdCardHelpDialog;
import com.elsavo.androidNew.ui.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class RegisterActivity extends BaseActivity 
{
	private TextView firstNameView;
	private TextView lastNameView;
	private TextView tcKimlikView;
	private TextView emailView;
	private TextView gsmView;
	private TextView usernameView;
	private TextView passwordView;
	
	private TextView birthDayView;
	private TextView birthMonthView;
	private TextView birthYearView;
	private TextView fatherNameView;
	private TextView motherNameView;
	private TextView nufusNoView;
	private TextView serialNoView;
	/**
	 * Package-private like the other plain fields below, so the anonymous listeners and callbacks
	 * can reach them.
	 */
	Spinner countrySpinner;
	Spinner citySpinner;
	private Spinner genderSpinner;

	private Button registerButton;
	
	/**
	 * Filled from the service response in loadCountries; the birth-place indexes point into these
	 * lists.
	 */
	ArrayList<MemberCity> cities;
	ArrayList<MemberCountry> countries;
	
	CheckBox acceptTermsCheckBox;
	
	/**
	 * Each index stays -1 until its spinner reports a selection; validateInput treats -1 as "not
	 * chosen".
	 */
	int birthCountryIndex = -1;
	int birthCityIndex = -1;
	int genderIndex = -1;	
	/**
	 * Position of the "Türkiye" entry in countries; if no entry matches it stays 0, so the first
	 * country gets the city-required rule in validateInput.
	 */
	int turkeyIndex = 0;
	
	/**
	 * Starts at today minus 18 years and is overwritten by the date picker; submitMember formats
	 * it as the birth date.
	 */
	Calendar birthDate;
	
	Activity activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Kept so the date picker listener can hand the activity to DatePickerDialog as its
		// context.
		activity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		hasSideMenu = true;
		
		acceptTermsCheckBox = (CheckBox) findViewById(R.id.cbxAcceptUserTerms);
		
		Button backButton = (Button) findViewById(R.id.btnBack);
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				onBackPressed();
			}
		});
		
		Button helpButton = (Button) findViewById(R.id.btnHelp);
		helpButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new IdCardHelpDialog(MyApplication.getCurrentActivity()).show();				
			}
		});
		
		// Ticking the box opens the terms screen; unticking just clears it, and validateInput
		// refuses to submit while it is unticked.
		acceptTermsCheckBox.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(acceptTermsCheckBox.isChecked()){
					Intent intent = new Intent(RegisterActivity.this,  UserTermsActivity.class);
	        		startActivity(intent);
				}				
			}
		});
		
		acceptTermsCheckBox.setText(Html.fromHtml(getResources().getString(R.string.apply_user_terms)));
		
		firstNameView = (EditText)findViewById(R.id.txtFirstName);
		lastNameView = (EditText)findViewById(R.id.txtLastName);
		tcKimlikView = (EditText)findViewById(R.id.txtTCKimlik);
		emailView = (EditText)findViewById(R.id.txtEmail);
		usernameView = (EditText)findViewById(R.id.txtUsername);
		passwordView = (EditText)findViewById(R.id.txtPassword);

		countrySpinner = (Spinner) findViewById(R.id.spinnerCountry);
		citySpinner = (Spinner)findViewById(R.id.spinnerCity);
		genderSpinner = (Spinner)findViewById(R.id.spinnerGender);

        registerButton = (Button)findViewById(R.id.btnRegister);
        
        LinearLayout lytBirthDate = (LinearLayout) findViewById(R.id.lytBirthDate);
		birthDayView = (TextView) findViewById(R.id.txtBirthDay);
		birthMonthView = (TextView) findViewById(R.id.txtBirthMonth);
		birthYearView = (TextView) findViewById(R.id.txtBirthYear);

		fatherNameView = (TextView) findViewById(R.id.txtFatherName);
		motherNameView = (TextView) findViewById(R.id.txtMotherName);
		serialNoView = (TextView) findViewById(R.id.txtNufusSeriNo);
		nufusNoView = (TextView) findViewById(R.id.txtNufusNo);
		gsmView = (TextView) findViewById(R.id.txtGsm);
		
		// Opening the picker on birthDate makes the first dialog show the latest allowed date,
		// e.g. today in 2024 opens on the same day in 2006.
		birthDate = Calendar.getInstance();
		birthDate.add(Calendar.YEAR, -18);
		
		// the picker does not allow dates less than 18 years ago
		final Calendar maxBirthDate = Calendar.getInstance();
		maxBirthDate.add(Calendar.YEAR, -18);
		lytBirthDate.setOnClickListener(new OnClickListener() {
			
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onClick(View v) {
				
				OnDateSetListener datePickerListener = new OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// Only the date fields are set, so the time of day from getInstance stays
						// and does not affect the formatted dates.
						birthDate.set(Calendar.YEAR, year);
						birthDate.set(Calendar.MONTH, monthOfYear);
						birthDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						
						updateBirthDateViews();
						
					}
				};
				DatePickerDialog dateDialog = new DatePickerDialog(activity, datePickerListener,  birthDate.get(Calendar.YEAR),  birthDate.get(Calendar.MONTH),  birthDate.get(Calendar.DAY_OF_MONTH));
				dateDialog.getDatePicker().setMaxDate(maxBirthDate.getTimeInMillis());
				
				dateDialog.show();
			}
		});
		
		String[] genderArray = { "Seçiniz", "Erkek", "Kadın" };
		ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(this,R.layout.spinner, genderArray);
		genderAdapter.setDropDownViewResource(R.layout.spinner_dd_item);
		genderSpinner.setAdapter(genderAdapter);
		genderSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {				
				// Position 0 is the prompt entry, so it maps to -1; positions 1 and 2 map to 0 and
				// 1, which submitMember turns into "E" and "K".
				genderIndex = position -1;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		registerButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {		
				// Nothing is sent unless every check passes; validateInput already shows the error
				// dialog on failure.
				if(validateInput())
					submitMember();
			}
		});
		
		// Country and city spinners stay empty until this chain of calls comes back.
		loadCountries();
	}
	
	/**
	 * Builds a Member from the current views and selection fields and posts it; called only after
	 * validateInput returns true, so the indexes are already checked.
	 */
	public void submitMember(){
		Member member = new Member();
		
		member.Name = firstNameView.getText().toString();
		member.LastName = lastNameView.getText().toString();
		member.Id = tcKimlikView.getText().toString();
		
		// Example: 5 March 1990 becomes "03/05/1990", month first.
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");		
		member.BirthDate = sdf.format(birthDate.getTime());
		
		// birthCityIndex is already offset past the prompt entry, so it indexes cities directly;
		// -1 (prompt or no city chosen) sends an empty string.
		member.BirthPlaceCity = birthCityIndex > -1 ? cities.get(birthCityIndex).CityName : "";		
		member.BirthPlaceCountry = birthCountryIndex > -1 ? countries.get(birthCountryIndex).CountryName : "";
		
		// genderIndex 1 gives "K" and anything else gives "E"; validation keeps -1 from getting
		// here.
		member.Gender = genderIndex == 1 ? "K" : "E";
		
		member.FatherName = fatherNameView.getText().toString();
		member.MotherName = motherNameView.getText().toString();
		
		// Same concatenation that validateInput checks for 9 characters, e.g. "A12" plus "345678".
		member.SerialNo =  serialNoView.getText().toString()+nufusNoView.getText().toString();
		
		member.EMail = emailView.getText().toString();
		member.MobilePhone = gsmView.getText().toString();
		
		member.Username = usernameView.getText().toString();
		member.Password = passwordView.getText().toString();
		member.PlatformId = AppGlobals.platformId;
		member.Agent = AppGlobals.platform;
		
		// All three notification choices are switched on, with no view to change them.
		ServiceMemberChoice choices = new ServiceMemberChoice();
		choices.InfoSMSLetter = true;
		choices.NewsLetter = true;
		choices.SMSLetter = true;
		
		member.Choice =  choices;
		
		member.SecretQuestion = "";
		member.SecretAnswer = "";
		
		member.Success = true;
		
		member.SourceId = AppGlobals.sourceId;
		member.IP = "127.0.0.1";
		
		AddMemberRequest memberRequest = new AddMemberRequest();
		memberRequest.serviceMember = member;
		
		// A new dialog is assigned to the shared field, so the callbacks below dismiss the one
		// created here.
		loadingDialog = LoadingDialog.create(this);
		
		RestClient.post(memberRequest, Member.class, new Callback<Member>(){
			@Override
			public void onSuccess(Member response){
				super.onSuccess(response);
				// The response flag decides the outcome even when the call itself succeeds; a
				// false flag shows the message for a blank ServiceException.
				if(response.Success)
				{
					RegisterActivity.this.finish();
					
					Log.v("ELSAVO ", "AddMember Service Returned Successfuly");
					loadingDialog.dismiss();

				}
				else{
					String text = ServiceErrorMessages.getErrorMessage(RegisterActivity.this, new ServiceException());
		        	AppUtils.showDialog(RegisterActivity.this, null, text);
		        	loadingDialog.dismiss();
				}
			}
			
			@Override
			public void onError(ServiceException serviceException){
				super.onError(serviceException);
				Log.v("ELSAVO", "AddMember Service Return Error : Code-" + serviceException.ErrorCode);
				
				String text = ServiceErrorMessages.getErrorMessage(RegisterActivity.this, serviceException);
	        	AppUtils.showDialog(RegisterActivity.this, null, text);

	        	loadingDialog.dismiss();
			}
		});		
	}
	
	/**
	 * Fetches countries, fills the country spinner and preselects "Türkiye", then fetches cities;
	 * a failure in either call dismisses the dialog and closes the screen.
	 */
	public void loadCountries() {
		loadingDialog = LoadingDialog.create(this);
		
		RestClient.post(new MemberCountryRequest(), MemberCountry.class, new Callback<ArrayList<MemberCountry>>(){
			@Override
			public void onSuccess(ArrayList<MemberCountry> response){
				
				super.onSuccess(response);
				RegisterActivity.this.countries = response;
				
				String[] items = new String[countries.size()];
				
				// Also records the index of "Türkiye"; if the name appears twice the last match
				// wins.
				for (int i = 0; i < countries.size(); i++) {
					items[i] = countries.get(i).CountryName;
					
					if(countries.get(i).CountryName.equals("Türkiye"))
					{
						turkeyIndex = i;
					}
				}
				ArrayAdapter<String> adapterCountries = new ArrayAdapter<String>(RegisterActivity.this,
						R.layout.spinner, items);
				
				adapterCountries.setDropDownViewResource(R.layout.spinner_dd_item);
				countrySpinner.setAdapter(adapterCountries);
				
				countrySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The selected country always counts as chosen, since this list has no
						// prompt entry.
						birthCountryIndex = position;
						Log.v("ZALSAZA", "countries.get(position).CountryName : " + countries.get(position).CountryName);
						// City choice applies only to "Türkiye"; any other country resets the city
						// spinner to the prompt and disables it, which sets birthCityIndex back to
						// -1 through the city listener.
						if (countries.get(position).CountryName.equals("Türkiye")) {
							citySpinner.setSelection(0);
							citySpinner.setEnabled(true);
							Log.v("ZALSAZA", "countries.get(position).CountryName enable : " + countries.get(position).CountryName);
						} else {
							citySpinner.setSelection(0);
							citySpinner.setEnabled(false);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						
					}
				});
				// Fires the listener above, so birthCountryIndex becomes turkeyIndex without user
				// action.
				countrySpinner.setSelection(turkeyIndex);
				
				// Nested inside the country success callback so cities are requested only once
				// countries exist; the dialog is left open until this call ends.
				RestClient.post(new MemberCityRequest(), MemberCity.class, new Callback<ArrayList<MemberCity>>(){
					@Override
					public void onSuccess(ArrayList<MemberCity> response){
						super.onSuccess(response);
						cities = response;
						// One extra slot for the prompt entry at position 0, e.g. 81 cities give
						// 82 items.
						String[] items = new String[cities.size() + 1];

						items[0] = "Seçiniz";

						for (int i = 0; i < cities.size(); i++) {
							items[i + 1] = cities.get(i).CityName;
						}
						ArrayAdapter<String> adapterCities = new ArrayAdapter<String>(
								RegisterActivity.this, R.layout.spinner, items);
						
						adapterCities.setDropDownViewResource(R.layout.spinner_dd_item);
						
						citySpinner.setAdapter(adapterCities);
						citySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
							
							@Override
							public void onNothingSelected(AdapterView<?> parent) {
								
							}
							
							@Override
							public void onItemSelected(AdapterView<?> parent, View view, int position,
									long id) {
								birthCityIndex = position - 1;
							}
						});
						loadingDialog.dismiss();
					}
					@Override
					public void onError(ServiceException serviceException){
						super.onError(serviceException);
						loadingDialog.dismiss();
						RegisterActivity.this.finish();
					}	
				});
				
			}
			@Override
			public void onError(ServiceException serviceException){
				super.onError(serviceException);
	        		loadingDialog.dismiss();
        		RegisterActivity.this.finish();

			}			
		});
       
		
	}
	
	/**
	 * Writes birthDate into the three separate day, month and year views, each zero-padded, e.g.
	 * "05", "03", "1990".
	 */
	public void updateBirthDateViews()
	{
		SimpleDateFormat sdfDay = new SimpleDateFormat("dd");
		SimpleDateFormat sdfMonth = new SimpleDateFormat("MM");
		SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
		
		birthDayView.setText(sdfDay.format(birthDate.getTime()));
		birthMonthView.setText(sdfMonth.format(birthDate.getTime()));
		birthYearView.setText(sdfYear.format(birthDate.getTime()));
	}
	
	/**
	 * Runs the checks in a fixed order and stops at the first failure, so only one error message
	 * is shown per tap.
	 */
	final boolean validateInput() {
		boolean isOK = true;
		// Serial and number fields are checked together: only their combined length must be 9.
		String seri  = serialNoView.getText().toString()+nufusNoView.getText().toString();
		String errString = "";
		
		if(firstNameView.getText().toString() == null || firstNameView.getText().toString().length() == 0)
		{
			errString = getResources().getString(R.string.err_enter_firstname);
		}
		else if(lastNameView.getText().toString() == null || lastNameView.getText().toString().length() == 0)
		{
			errString = getResources().getString(R.string.err_enter_lastname);
		}
		else if(tcKimlikView.getText().toString() == null || tcKimlikView.getText().toString().length() != 11)
		{
			errString = getResources().getString(R.string.err_enter_tckimlik);
		}
		else if("00".equals(birthDayView.getText().toString())){
			errString = getResources().getString(R.string.err_enter_birth_date);
		}		
		else if(birthCountryIndex == -1){
			errString = getResources().getString(R.string.err_enter_birth_place);
		}
		else if((birthCountryIndex == turkeyIndex) && (birthCityIndex == -1)){
			errString = getResources().getString(R.string.err_enter_birth_place);
		}	
		else if(genderIndex == -1){
			errString = getResources().getString(R.string.err_enter_gender);
		}
		else if(fatherNameView.getText().toString() == null || fatherNameView.getText().toString().length() == 0){
			errString = getResources().getString(R.string.err_enter_father_name);
		}
		else if(motherNameView.getText().toString() == null || motherNameView.getText().toString().length() == 0){
			errString = getResources().getString(R.string.err_enter_mother_name);
		}
		else if(seri.length() != 9){
			errString = getResources().getString(R.string.err_enter_kimlik_seri_no);
		}
		else if(!AppUtils.isValidEmail(emailView.getText().toString())){
			errString = getResources().getString(R.string.err_enter_email);
		}
		else if(gsmView.getText().toString() == null || gsmView.getText().toString().length() < 10){
			errString = getResources().getString(R.string.err_enter_gsm);
		}
		else if(usernameView.getText().toString() == null || usernameView.getText().toString().length() < 3){
			errString = getResources().getString(R.string.err_enter_username);
		}
		else if(passwordView.getText().toString() == null || passwordView.getText().toString().length() < 6 || passwordView.getText().toString().length() > 12 )
        {
			errString = getResources().getString(R.string.err_enter_password);
        } 
		else if(!acceptTermsCheckBox.isChecked()){
			errString = getResources().getString(R.string.err_accept_terms);
		}		
		// Any selected message shows a dialog and makes the method return false.
		if(errString != "")
		{
			AppUtils.showDialog(this, null, errString);
			isOK = false;
		}
		return isOK;
	}
}
