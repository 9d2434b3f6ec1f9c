/*
 * Lists user accounts and lets the screen lock or unlock them through authenticated REST calls.
 * onCreate builds the services, shows a progress dialog and starts getUsersList. On success, that
 * call rebuilds mDataList from the response and sets up the RecyclerView with
 * ListShopwonerSalesmanAdapter. lockUnlockUser flips a user's lock flag, shows a new dialog and
 * sends updateUser; when that succeeds, the list is fetched again. The shared pd field is
 * dismissed in every callback and in onDestroy, so it must be set before any request starts.
 */
package com.ixvobex.shopmanagerpro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvobex.shopmanagerpro.entities.Data;
import com.ixvobex.shopmanagerpro.entities.UserInfo;
import com.ixvobex.shopmanagerpro.network.ApiService;
import com.ixvobex.shopmanagerpro.network.ErrorUtils;
import com.ixvobex.shopmanagerpro.network.RetrofitBuilder;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SalesmanShopwonerList extends BaseActivity {


    /**
     * Tag used for the Log.w lines of both request callbacks.
     */
    private static final String TAG = "RegisterActivity";

    /**
     * The progress dialog for the request in flight; lockUnlockUser replaces it, and each callback
     * dismisses whichever dialog is current.
     */
    private ProgressDialog pd;

    ApiService service, postService,salePageService,pagePatroService,postDataService;
    TokenManager tokenManager;
    AwesomeValidation validator;
    private RecyclerView recyclerView;
    /**
     * Both calls are kept so onDestroy can cancel any that are still running.
     */
    Call<List<UserInfo>> userInfoCall;
    Call<UserInfo> updateUser;

    public List<Data> userDataSet;

    private List<UserInfo> mDataList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    
    /**
     * The auth services read the token from TokenManager, which is backed by the private "prefs"
     * shared preferences; postDataService is the one these requests use.
     */
    public void initializeServicesForRestAPI() {
        service = RetrofitBuilder.createService(ApiService.class);
        validator = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);

        tokenManager = TokenManager.getInstance(getSharedPreferences("prefs", MODE_PRIVATE));
        postService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        pagePatroService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        postDataService = RetrofitBuilder
                .createServiceWithAuth(ApiService.class, tokenManager);

    }

    public void getUsersList(){
        System.out.println("All ProductListViewActivity");



        // The fixed "random" argument is passed to listusers unchanged.
        userInfoCall = postDataService.listusers("random");

        userInfoCall.enqueue(new retrofit2.Callback<List<UserInfo>>() {

            @Override
            public void onResponse(retrofit2.Call<List<UserInfo>> call, final Response<List<UserInfo>> response) {
                Log.w(TAG, "onResponse: " + response);

                if(response.isSuccessful()){
                    mDataList.clear();                    
                        System.out.println("xxxx biboron "+response.body().toString());


                        for(int j=0;j<response.body().size();j++){
                            System.out.println("xxxx "+String.valueOf(response.body()));
                               // addData inserts each user at index 0, so the list ends up in
                               // reverse response order: u1, u2, u3 become u3, u2, u1.
                               addData(response.body().get(j).getId()  ,
                                response.body().get(j).getName() , response.body().get(j).getEmail() , response.body().get(j).getPhone() ,
                                    response.body().get(j).getRole_id() , response.body().get(j).getUser_is_locked());

                        }


                        pd.dismiss();

                        // A new adapter and layout manager are built on each successful fetch,
                        // including the one after a lock change.
                        setupRecycleView();

                }else {
                    // A failed response leaves mDataList as it was and only closes the dialog.
                    pd.dismiss();
                }


            }

            @Override
            public void onFailure(retrofit2.Call<List<UserInfo>> call, Throwable t) {

                Log.w(TAG, "onFailure: " + t.getMessage());
                ErrorUtils.failureErrorHandle(pd,t);
                System.out.println("xxxx xxxxx error "+t.getMessage());
                pd.dismiss();
            }
        });



    }

    /**
     * Builds a UserInfo from the fields and puts it at the front of mDataList.
     */
    public void addData(int idInitial,String name , String email, String phone,int role_id,int isLocked) {
        int id = idInitial;
        final UserInfo obj = new UserInfo(id , name , email , phone , role_id , isLocked);

        mDataList.add(0,obj);

        System.out.println("wwww "+name+role_id);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_salesman_shopwoner_list);

        super.onCreateDrawer(this);

        initializeServicesForRestAPI();

        // The dialog must exist before getUsersList, because both of its callbacks dismiss pd.
        pd = ProgressDialog.show(this, null, "Loading Users...");
        pd.setCanceledOnTouchOutside(false);
        getUsersList();


        // Wires the back button click to LetsGoBack once the layout is set.
        ButterKnife.bind(this);
    }

    public void setupRecycleView(){
        recyclerView = findViewById(R.id.users_recycler_view);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);


        recyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        mAdapter = new ListShopwonerSalesmanAdapter(mDataList,this);

        recyclerView.setAdapter(mAdapter);



        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();

        // LayoutParams heights are in pixels, so the list is 600 pixels tall whatever the screen
        // density.
        params.height = 600;

        recyclerView.setLayoutParams(params);

        mAdapter.notifyDataSetChanged();


    }

    /**
     * Any value other than 0 counts as locked: 0 sends 1 with the locking message, and 1 sends 0
     * with "Unlocking".
     */
    public void lockUnlockUser(int user_id,int isLocked,String name_u){
        int updatedIsLockedValue = isLocked==0 ? 1 : 0;

         String isUnlocking = isLocked==0 ? "Loking" : "Unlocking";

        // The new dialog replaces pd, so updateUser's callbacks dismiss this one.
        pd = ProgressDialog.show(this, null, isUnlocking+" "+name_u+"...");
        pd.setCanceledOnTouchOutside(false);

        updateUser(user_id,updatedIsLockedValue);

    }


    public void updateUser(int user_id,int isLoockedValue){

        System.out.println("All ProductListViewActivity");



        updateUser = postDataService.updateUser(user_id,isLoockedValue);

        updateUser.enqueue(new retrofit2.Callback<UserInfo>() {

            @Override
            public void onResponse(retrofit2.Call<UserInfo> call, final Response<UserInfo> response) {
                Log.w(TAG, "onResponse: " + response);

                if(response.isSuccessful()){

                    System.out.println("xxxx biboron "+response.body().getName());

                    // On success the list is cleared and fetched again to show the new lock state,
                    // without showing a new loading dialog.
                    pd.dismiss();
                    mDataList.clear();
                    getUsersList();

                }else {
                    pd.dismiss();
                }


            }

            @Override
            public void onFailure(retrofit2.Call<UserInfo> call, Throwable t) {

                Log.w(TAG, "onFailure: " + t.getMessage());
                System.out.println("xxxx xxxxx error "+t.getMessage());
                pd.dismiss();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Requests still in flight are dropped with the screen, and the dialog closes while its
        // window is still there.
        if (userInfoCall != null) userInfoCall.cancel();
        if (updateUser != null) updateUser.cancel();
        pd.dismiss();
        super.onDestroy();
    }

    @OnClick(R.id.btnBackToLanding)
    public void LetsGoBack() {
        // CLEAR_TOP finishes any activities above an existing LandingActivity in the task and
        // brings it to the front, instead of stacking a new copy.
        Intent i = new Intent(this, LandingActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

}
