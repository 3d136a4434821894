// Stand-in for Firebase Messaging (not available): the analytics extension of a messaging client
// event (MessagingClientEventExtension, obfuscated sb.b_2 in this tree). It wraps the event.
package sb;

public class b_2 {
    public final Object messagingClientEvent;

    public b_2(Object messagingClientEvent) {
        this.messagingClientEvent = messagingClientEvent;
    }
}
