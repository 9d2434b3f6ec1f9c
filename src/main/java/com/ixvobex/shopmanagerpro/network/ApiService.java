/*
 * Declares the app's HTTP calls as a Retrofit interface. Each method maps to a request whose
 * relative path is resolved against the base URL of the Retrofit instance that creates it, and it
 * returns a Call that runs only when executed or enqueued. Every POST here is form-encoded, so
 * parameters become form fields, path segments or query parameters, and replies are parsed into
 * the entity classes. Several methods share one endpoint and differ only in the fields they send
 * or the type they parse into.
 */
package com.ixvobex.shopmanagerpro.network;

import com.ixvobex.shopmanagerpro.entities.AccessToken;
import com.ixvobex.shopmanagerpro.entities.BuyProduct;
import com.ixvobex.shopmanagerpro.entities.CreateShopResponse;
import com.ixvobex.shopmanagerpro.entities.EditProduct;
import com.ixvobex.shopmanagerpro.entities.FooResponse;
import com.ixvobex.shopmanagerpro.entities.Inout;
import com.ixvobex.shopmanagerpro.entities.Inventory;
import com.ixvobex.shopmanagerpro.entities.InvoiceEditResponse;
import com.ixvobex.shopmanagerpro.entities.InvoiceResponse;
import com.ixvobex.shopmanagerpro.entities.PageResponse;
import com.ixvobex.shopmanagerpro.entities.PostResponse;
import com.ixvobex.shopmanagerpro.entities.Product;
import com.ixvobex.shopmanagerpro.entities.Sale;
import com.ixvobex.shopmanagerpro.entities.SaleProduct;
import com.ixvobex.shopmanagerpro.entities.SaleResponse;
import com.ixvobex.shopmanagerpro.entities.TokenResponse;
import com.ixvobex.shopmanagerpro.entities.UserInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Posts to the same register path as register below but with a different set of fields. Int
     * fields go as decimal text, so role_id 2 is sent as role_id=2.
     */
    @FormUrlEncoded
    @POST("register")
    Call<String> createUser(
            @Field("name") String user_full_name,
            @Field("password") String password,
            @Field("c_password") String con_password,
            @Field("user_is_locked") int user_is_locked,
            @Field("phone") String phone,
            @Field("role_id") int role_id,
            @Field("shop_id") int shop_id
    );

    /**
     * Sends only the id as a form field, and the reply body is read as a plain String.
     */
    @FormUrlEncoded
    @POST("inventories/deleteInventoroy")
    Call<String> deleteinventory(
            @Field("id") int id
    );

    @FormUrlEncoded
    @POST("invoices/deleteinvoice")
    Call<String> deleteinvoice(
            @Field("id") int id
    );

    /**
     * One of four methods that post to products. Each list element becomes its own products[] form
     * entry, turned into text by the string converter (toString when none matches). The actionedit
     * field sets this request apart from saleProducts, which sends the same fields with
     * actionsale.
     */
    @FormUrlEncoded
    @POST("products")
    Call<EditProduct> editProducts(@Field("products[]") List<EditProduct> products,
                               @Field("totalpaid") int totalpaid,
        @Field("totaldue") int totaldue,
        @Field("totalprice") int totalprice,
        @Field("customername") String customername,
        @Field("customermobile") String customermobile,
        @Field("actionedit") String actionedit
    );

    /**
     * The id fills the {id} path segment, and a null filter string leaves that field out of the
     * form.
     */
    @FormUrlEncoded
    @POST("inventories/{id}/inventorySearchReport")
    Call<InvoiceResponse> searchInventoryForReport(
            @Path("id") String id,
            @Field("dateFrom") String dateFrom,
            @Field("dateTo") String dateTo,
            @Field("salesman") String salesman,
            @Field("productname") String productname,
            @Field("productbrand") String productbrand
    );

    /**
     * Sends the same fields as the inventory report, but to the invoice route; both parse into
     * InvoiceResponse.
     */
    @FormUrlEncoded
    @POST("invoices/{id}/invoiceSearchReport")
    Call<InvoiceResponse> searchInvoicesForReport(
            @Path("id") String id,
            @Field("dateFrom") String dateFrom,
            @Field("dateTo") String dateTo,
            @Field("salesman") String salesman,
            @Field("productname") String productname,
            @Field("productbrand") String productbrand
    );

    /**
     * datetofind is sent exactly as passed in; it is not formatted here.
     */
    @FormUrlEncoded
    @POST("invoices/{id}/topsale")
    Call<InvoiceResponse> searchTopSale(
            @Path("id") String id,
            @Field("datetofind") String datetofind
    );

    /**
     * A form-encoded method must declare at least one field, so random is the only value this
     * request carries.
     */
    @FormUrlEncoded
    @POST("listusers")
    Call<List<UserInfo>> listusers(@Field("random") String random);

    /**
     * Sends the user id and lock status as ints and parses the reply into UserInfo.
     */
    @FormUrlEncoded
    @POST("updateuser")
    Call<UserInfo> updateUser(@Field("user_id") int user_id, @Field("lock_status") int lock_status);

    /**
     * A long id fills the path segment, so ids beyond the int range still fit.
     */
    @FormUrlEncoded
    @POST("invoices/{id}/updateinvoice")
    Call<String> updateInvoice(@Path("id") long id, @Field("total_paid") int totalPaid);

    /**
     * The search id goes in the path and the int goes in a field named total_paid; searchProduct
     * below follows the same shape.
     */
    @FormUrlEncoded
    @POST("invoices/{id}/invoiceSearch")
    Call<InvoiceResponse> searchInvoice(@Path("id") String id, @Field("total_paid") int totalPaid);

    /**
     * Phone and password travel as form fields in the POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST("login")
    Call<TokenResponse> login(@Field("phone") String phone, @Field("password") String password);

    @FormUrlEncoded
    @POST("forgotpassword")
    Call<String> forgotpass(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("shops")
    Call<CreateShopResponse> createShop(@Field("name") String name,
                                  @Field("address") String address,
                                  @Field("last_billing_date") String last_billing_date,
                                  @Field("phone") String phone,
                                  @Field("status") String status
    );

    /**
     * Shares the register path with createUser but sends email instead of phone and role fields,
     * and parses the reply into AccessToken.
     */
    @FormUrlEncoded
    @POST("register")
    Call<AccessToken> register(@Field("name") String name,
                               @Field("email") String email,
                               @Field("password") String password);



    @FormUrlEncoded
    @POST("refresh")
    Call<AccessToken> refresh(@Field("refresh_token") String refreshToken);


    @FormUrlEncoded
    @POST("social_auth")
    Call<AccessToken> socialAuth(@Field("name") String name,
                                 @Field("email") String email,
                                 @Field("provider") String provider,
                                 @Field("provider_user_id") String providerId);


    /******* usual API requests *********/
    @GET("posts")
    Call<PostResponse> posts();

    /**
     * Takes a page number as the page query parameter, so page 2 requests patri?page=2; the reply
     * parses into PageResponse.
     */
    @GET("patri")
    Call<PageResponse> getPatris(@Query("page") int page);

    /**
     * Hits the same posts path as posts(), but adds the page query and parses into PageResponse
     * instead of PostResponse.
     */
    @GET("posts")
    Call<PageResponse> getPatros(@Query("page") int page);

    @GET("sales")
    Call<List<Sale>> getSales();

    @GET("products/allproductsfrominout")
    Call<List<Inout>> getProductsFromInouts();

    /**
     * getDetails below issues this same GET and parses the reply the same way.
     */
    @GET("products")
    Call<List<Product>> getProducts();

    @GET("inventories")
    Call<List<Inventory>> getAllInventories();

    /**
     * Each BuyProduct becomes one products[] entry holding its comma-joined toString, so every
     * element arrives as a single comma-separated row.
     */
    @FormUrlEncoded
    @POST("products")
    Call<String> postProducts(@Field("products[]") List<BuyProduct> products,
                              @Field("dateee") String dateee,
                              @Field("timeee") String timeee
    );

    /**
     * Matches editProducts field for field, except that actionsale replaces actionedit and the
     * reply parses into SaleResponse.
     */
    @FormUrlEncoded
    @POST("products")
    Call<SaleResponse> saleProducts(@Field("products[]") List<SaleProduct> products,
                              @Field("totalpaid") int totalpaid,
                              @Field("totaldue") int totaldue,
                              @Field("totalprice") int totalprice,
                              @Field("customername") String customername,
                              @Field("customermobile") String customermobile,
                              @Field("actionsale") String actionsale
    );



    @FormUrlEncoded
    @POST("products/{id}/productsearch")
    Call<List<Product>> searchProduct(@Path("id") String id, @Field("total_paid") int totalPaid);

    /**
     * Sends one product as flat fields instead of a products[] list; unit_buying_price and
     * unit_buy_price go as two separate fields.
     */
    @FormUrlEncoded
    @POST("products")
    Call<String> postAProduct(@Field("name") String name,
                                          @Field("brand") String brand,
                                          @Field("model") String model,
                                          @Field("uom") String uom,
                                          @Field("stock_count") int stock_count,
                                          @Field("specs") String specs,
                                          @Field("total_paid") int total_paid,
                                          @Field("unit_buying_price") int unit_buying_price,
                                          @Field("unit_sell_price") int unit_sell_price,
                                          @Field("unit_buy_price") int unit_buy_price,
                                          @Field("supplier_details") String supplier_details,
                                          @Field("dateee") String dateee

    );

    /**
     * Takes a long id in the path and parses the invoice's lines and totals into
     * InvoiceEditResponse.
     */
    @GET("invoices/{id}")
    Call<InvoiceEditResponse> getInvoice(@Path("id") long id);

    @GET("invoices")
    Call<InvoiceResponse> getInvoices();

    @GET("foo")
    Call<FooResponse> hw();

    @GET("products")
    Call<List<Product>> getDetails();

    @GET()
    Call<String> getStringResponse(@Url() String url);

    /**
     * Takes its full URL at call time and appends each argument as a query parameter in
     * declaration order, as in url?user=…&msisdn=…; a null argument leaves that parameter out.
     */
    @GET()
    Call<String> sendSms(@Url() String url, @Query("user") String user,
                               @Query("pass") String pass,
                         @Query("msisdn") String msisdn,
                         @Query("sms") String sms,
                         @Query("csmsid") String csmsid,
                         @Query("sid") String sid);
}
