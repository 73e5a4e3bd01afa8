/*
 * Feeds hand-written JSON through the Gson response converter that Retrofit uses, into ApiResponse
 * envelopes. It then passes each envelope straight to an ApiSubscriber's onNext, with no network
 * and no scheduler. Collector records every payload that reaches onSuccess, and ShadowToast shows
 * what the subscriber displayed instead. The cases are a page of items, an empty page, a nested
 * bean with a schedule, and a server error followed by a thrown network error. Both errors must
 * end in a toast with nothing delivered.
 */
package cn.com.beldenor.pro.net.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.beldenor.pro.data.CourseDetail;
import cn.com.beldenor.pro.data.PictureListItem;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A server reply read the way the Rx client reads it (Retrofit's Gson converter into the
 * envelope and the beans), then handed to an ApiSubscriber.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiSubscriberTest {

    private static <T> ApiResponse<T> parse(String json, Type type) throws IOException {
        // The base URL is needed only to build a Retrofit instance for the converter; no request
        // is sent.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.service.example/").build();
        @SuppressWarnings("unchecked")
        retrofit2.Converter<ResponseBody, ApiResponse<T>> converter =
                (retrofit2.Converter<ResponseBody, ApiResponse<T>>) GsonConverterFactory.create()
                        .responseBodyConverter(type, new Annotation[0], retrofit);
        return converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    /** Collects what onSuccess receives. */
    private static class Collector<T> extends ApiSubscriber<T> {
        /**
         * Payloads in call order. An empty list means onSuccess was never called.
         */
        final List<T> received = new ArrayList<>();

        Collector() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        protected void onSuccess(T data) {
            received.add(data);
        }
    }

    @Test
    public void successfulPageReachesOnSuccessWithItsItemsAndTotal() throws IOException {
        // The JSON key datacount becomes getTotal and items becomes getList, so the page reports 7
        // in total while holding 2 items.
        ApiResponse<PagedEntity<PictureListItem>> response = parse("{\"status\":0,\"code\":0,\"msg\":\"\","
                        + "\"data\":{\"datacount\":7,\"pagecount\":4,\"pageindex\":1,"
                        + "\"items\":[{\"img\":\"http://img.example/1.jpg\"},{\"img\":\"http://img.example/2.jpg\"}]}}",
                new TypeToken<ApiResponse<PagedEntity<PictureListItem>>>() {}.getType());
        Collector<PagedEntity<PictureListItem>> subscriber = new Collector<>();
        subscriber.onNext(response);

        PagedEntity<PictureListItem> page = subscriber.received.get(0);
        assertEquals(7, page.getTotal());
        assertEquals(2, page.getList().size());
        assertEquals("http://img.example/2.jpg", page.getList().get(1).getImg());
        // No toast shows that a status of 0 is not treated as an error.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void emptyPageIsStillASuccess() throws IOException {
        // Only status and data are present. Missing code and msg fields must not stop delivery.
        ApiResponse<PagedEntity<PictureListItem>> response = parse(
                "{\"status\":0,\"data\":{\"datacount\":0,\"pagecount\":0,\"pageindex\":1,\"items\":[]}}",
                new TypeToken<ApiResponse<PagedEntity<PictureListItem>>>() {}.getType());
        Collector<PagedEntity<PictureListItem>> subscriber = new Collector<>();
        subscriber.onNext(response);

        assertEquals(1, subscriber.received.size());
        // isListEmpty comes from ApiSubscriber and must report true for the empty items array.
        assertTrue(subscriber.isListEmpty(subscriber.received.get(0).getList()));
    }

    @Test
    public void nestedBeansAreRead() throws IOException {
        // organid, schedule and endtime map to getOrganId, getScheduleList and getEndTime. The
        // price 99.5 is compared as a float with zero tolerance, which holds because 99.5 is exact
        // in binary.
        ApiResponse<CourseDetail> response = parse("{\"status\":0,\"data\":{\"id\":5,\"name\":\"Ballet\","
                        + "\"price\":99.5,\"organid\":12,\"schedule\":[{\"title\":\"Lesson 1\","
                        + "\"begintime\":1500000000,\"endtime\":1500003600}]}}",
                new TypeToken<ApiResponse<CourseDetail>>() {}.getType());
        Collector<CourseDetail> subscriber = new Collector<>();
        subscriber.onNext(response);

        CourseDetail course = subscriber.received.get(0);
        assertEquals(5, course.getId());
        assertEquals(12, course.getOrganId());
        assertEquals(99.5f, course.getPrice(), 0f);
        assertEquals(1500003600L, course.getScheduleList().get(0).getEndTime());
    }

    @Test
    public void serverErrorAndNetworkErrorAreShownNotDelivered() throws IOException {
        // A nonzero status with null data is a refusal. Its msg becomes the toast, and onSuccess
        // is skipped.
        ApiResponse<CourseDetail> response = parse(
                "{\"status\":1,\"code\":404,\"msg\":\"课程不存在\",\"data\":null}",
                new TypeToken<ApiResponse<CourseDetail>>() {}.getType());
        Collector<CourseDetail> subscriber = new Collector<>();
        subscriber.onNext(response);
        assertTrue(subscriber.received.isEmpty());
        assertEquals("课程不存在", ShadowToast.getTextOfLatestToast());

        // onError on the same subscriber shows the exception's message, which replaces the earlier
        // toast as the latest one.
        subscriber.onError(new IOException("Failed to connect to api.service.example"));
        assertTrue(subscriber.received.isEmpty());
        assertEquals("Failed to connect to api.service.example", ShadowToast.getTextOfLatestToast());
    }
}
