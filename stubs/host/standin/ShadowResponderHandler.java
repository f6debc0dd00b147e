package standin;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Part of the host, for runs under Robolectric. AsyncHttpClient 1.4.4 hands each answer to the main
 * looper through a handler that holds the app's response handler only weakly. A device's main
 * thread takes the message at once; under Robolectric the main looper turns only between a run's
 * steps, and a garbage collection in between drops the answer. This keeps the response handler
 * reachable for as long as its message handler lives, and changes nothing else.
 */
@Implements(className = "com.loopj.android.http.AsyncHttpResponseHandler$ResponderHandler", isInAndroidSdk = false)
public class ShadowResponderHandler {
    @RealObject
    private Object realHandler;
    private AsyncHttpResponseHandler responder;

    @Implementation
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void __constructor__(AsyncHttpResponseHandler responder) {
        this.responder = responder;
        Shadow.invokeConstructor((Class) realHandler.getClass(), realHandler,
                ClassParameter.from(AsyncHttpResponseHandler.class, responder));
    }
}
