// Stand-in for Facebook App Events (an analytics service): each event, purchase and user data call
// is accepted and kept in memory; nothing is sent anywhere.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    public static final List<Pair<String, Bundle>> events = Collections.synchronizedList(new ArrayList<>());
    public static final List<Pair<BigDecimal, Currency>> purchases = Collections.synchronizedList(new ArrayList<>());
    public static volatile List<String> userData;

    private AppEventsLogger() {}

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        events.add(new Pair<>(eventName, parameters));
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        purchases.add(new Pair<>(purchaseAmount, currency));
    }

    public static void setUserData(String email, String firstName, String lastName, String phone,
            String dateOfBirth, String gender, String city, String state, String zip, String country) {
        userData = Arrays.asList(email, firstName, lastName, phone, dateOfBirth, gender, city, state, zip, country);
    }
}
