// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.deeplink.WebPageLoginConfiguration;
import com.valritix.android.gluecodium.deeplink.WebPageService;
import com.valritix.android.gluecodium.deeplink.WebPageUrl;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The engine's web page addresses, built from the configuration the app hands in (its root domain, the page's path, the
 * token path): a page is https://rootDomain/path. A login to the web gives the signed-in account ({@link ShadowOnboardingBridge})
 * a login token, the server's, made once and kept, and answers the token path carrying the token and the page to go on to;
 * with nobody signed in there is no token and no address (null).
 */
@Implements(WebPageService.class)
public class ShadowWebPageService {
    /** The web login token the server made for each account, by account id. */
    private static final Map<String, String> tokens = new HashMap<>();

    @Resetter
    public static synchronized void reset() {
        tokens.clear();
    }

    /** The login token the server holds for this account, null until it asked for one. */
    public static synchronized String token(String userId) {
        return tokens.get(userId);
    }

    @Implementation
    protected WebPageUrl buildWebPageUrl(WebPageLoginConfiguration configuration) {
        return url(configuration, configuration.redirectUrl);
    }

    @Implementation
    protected void loginToWeb(WebPageLoginConfiguration configuration, WebPageService.LoginToWebCallback completion) {
        ShadowOnboardingBridge.Account account = ShadowOnboardingBridge.signedIn();
        WebPageUrl url = null;
        if (account != null) {
            String token;
            synchronized (ShadowWebPageService.class) {
                token = tokens.computeIfAbsent(account.id, id -> UUID.randomUUID().toString());
            }
            url = url(configuration, configuration.tokenPath + "?token=" + token + "&redirect="
                    + URLEncoder.encode(configuration.redirectUrl, StandardCharsets.UTF_8));
        }
        completion.apply(url);
    }

    private static WebPageUrl url(WebPageLoginConfiguration configuration, String path) {
        String relative = path.startsWith("/") ? path : "/" + path;
        return new WebPageUrl(relative, "https://" + configuration.rootDomain + relative);
    }
}
