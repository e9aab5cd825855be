// Stand-in for the event bus: hands each posted event to the subscribers' @EventHandler methods that take it.
package meteordevelopment.orbit;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
	private final List<Object> subscribers = new CopyOnWriteArrayList<>();

	public void subscribe(Object subscriber) { subscribers.add(subscriber); }
	public void unsubscribe(Object subscriber) { subscribers.remove(subscriber); }

	public <T> T post(T event) {
		for (Object subscriber : subscribers) {
			for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass()) {
				for (Method method : type.getDeclaredMethods()) {
					// Handlers taking a supertype also match and no priority applies, unlike
					// orbit's exact-class, priority-ordered dispatch.
					if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1 || !method.getParameterTypes()[0].isInstance(event)) continue;
					try {
						method.setAccessible(true);
						method.invoke(subscriber, event);
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
		return event;
	}
}
