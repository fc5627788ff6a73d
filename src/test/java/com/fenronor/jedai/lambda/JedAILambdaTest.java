package com.fenronor.jedai.lambda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.SimulatedVisitConfig;
import com.fenronor.jedai.common.visit.VisitEvent;
import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.api.JedAIApiComponent;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.lambda.api.LambdaAPIBuilder;
import com.fenronor.jedai.lambda.api.LambdaEvent;
import com.fenronor.jedai.lambda.di.DaggerLambdaComponent;
import com.fenronor.jedai.lambda.models.LambdaVisitEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

/**
 * The lambda (the SDK's script runtime) built through its Dagger component on the core's API
 * component, as a host builds it: scripts evaluated, a rule fired by an SDK visit, state and
 * console logs read back, and the error paths of script calls.
 *
 * The SDK is one per process and Robolectric shares static state among the test classes of one
 * sandbox, so this class asks for a sandbox of its own (a package of its own to instrument, which
 * holds no class): the SDK set up here does not stand in for the one other tests set up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenronor.jedai.lambda.sandbox")
public class JedAILambdaTest {

    private static JedAI jedAI;
    private static IJedAILambda lambda;
    private static final List<LambdaEvent> fired = Collections.synchronizedList(new ArrayList<>());
    private static CountDownLatch firedLatch = new CountDownLatch(0);

    @Before
    public void setUp() {
        if (jedAI == null) {
            Context context = RuntimeEnvironment.getApplication();
            JedAI.setup(context, "lambda-test");
            jedAI = JedAI.getInstance();
            jedAI.getVersion(); // returns once the API component is built
            lambda = DaggerLambdaComponent.builder()
                    .apiComponent(JedAIApiWrapperThreadSafe.getInstance().getApiComponent())
                    .build()
                    .providesJedAILambda();
            lambda.setup();
            lambda.registerListener(event -> {
                fired.add(event);
                firedLatch.countDown();
            });
        }
        fired.clear();
    }

    public interface Greeter {
        String greet(String name);
    }

    @Test
    public void aRuleFiredByAVisitEndFiresItsEventAndKeepsStateAndLogs() throws Exception {
        Pair<Boolean, String> rule = lambda.addFunction(
                "if (event.state === 'exit') {\n"
                + "  var count = (State.read('visits', 'test-storage') || 0) + 1;\n"
                + "  State.write('visits', count, 'test-storage');\n"
                + "  State.write('lastPlace', event.visit.location, 'test-storage');\n"
                + "  Console.logToStorage('test-storage', 'visit exit', event.visit.duration, count);\n"
                + "  Event.fire('visit-rule', {count: count, duration: event.visit.duration, latitude: event.visit.location.latitude});\n"
                + "}");
        assertTrue(rule.getSecond(), rule.getFirst());
        String ruleName = rule.getSecond();
        assertTrue(ruleName, ruleName.matches("_[0-9a-f]{32}"));

        // The host hands the SDK's visit events to the rule, as the rules engine does.
        JedAIApiComponent api = JedAIApiWrapperThreadSafe.getInstance().getApiComponent();
        final List<Pair<Boolean, String>> results = Collections.synchronizedList(new ArrayList<>());
        JedAIEventListener visits = new JedAIEventListener() {
            @Override
            public void onEvent(JedAIEvent event) {
                String json = LambdaVisitEvent.Companion.create((VisitEvent) event, api.providesJedAiApiInternal(),
                        api.provideSystemTime()).toJs();
                results.add(lambda.evaluate(ruleName, json));
            }
        };
        jedAI.registerEvents(visits, new EventConfig.Builder().onEventTypes(JedAIEvent.VISIT_END_EVENT_TYPE).build());
        lambda.cleanLambdaState("test-storage");
        lambda.cleanLambdaLog("test-storage");
        firedLatch = new CountDownLatch(1);
        jedAI.start();

        jedAI.getDevTools().simulateEvent(new SimulatedVisitConfig.Builder()
                .setCoordinates(32.0853, 34.7818)
                .setVisitStart(new Date(1_000_000L))
                .setVisitEnd(new Date(4_600_000L)));

        assertTrue(firedLatch.await(10, TimeUnit.SECONDS));
        jedAI.getVersion(); // returns after the visit's events ran on the API thread
        jedAI.unregisterEvents(visits);
        jedAI.stop();
        assertEquals(1, fired.size());
        LambdaEvent event = fired.get(0);
        assertEquals("visit-rule", event.getIdentifier());
        assertEquals(1, ((Number) event.getUserObject().get("count")).intValue());
        assertEquals(3_600_000L, ((Number) event.getUserObject().get("duration")).longValue());
        assertEquals(32.0853, ((Number) event.getUserObject().get("latitude")).doubleValue(), 1e-9);
        assertEquals(1, results.size());
        assertTrue(results.get(0).getFirst());

        String states = lambda.readAllStates("test-storage");
        assertTrue(states, states.contains("\"visits\":\"1\""));
        assertTrue(states, states.contains("\"lastPlace\":\"{\\\"latitude\\\":32.0853,\\\"longitude\\\":34.7818}\""));
        assertEquals("1.0", lambda.evaluate("State.read('visits', 'test-storage')").getSecond());
        String log = new String(Files.readAllBytes(lambda.readAllLogs("test-storage").toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.trim().endsWith(" \"visit exit\", 3600000, 1"));

        // The script sees the SDK's state through JedAI.
        assertEquals("1000000.0", lambda.evaluate("JSON.parse(JedAI.lastVisit()).enterDate").getSecond());
        assertEquals("true", lambda.evaluate("typeof JedAI.distanceFromHome() === 'string'").getSecond());

        lambda.cleanLambdaState("test-storage");
        lambda.cleanLambdaLog("test-storage");
        assertEquals("", lambda.readAllStates("test-storage"));
        assertFalse(lambda.readAllLogs("test-storage").exists());
    }

    @Test
    public void evaluateReturnsTheScriptsValueAsDuktapeDoes() {
        // A text that reads "null" reaches the listeners as that text; a JSON null becomes 0.
        lambda.evaluate("Event.fire('words', {word: 'null', nothing: null})");
        assertEquals("null", fired.get(0).getUserObject().get("word"));
        assertEquals(0, fired.get(0).getUserObject().get("nothing"));
        assertEquals(new Pair<>(true, "2.0"), lambda.evaluate("1 + 1"));
        assertEquals(new Pair<>(true, "ab"), lambda.evaluate("'a' + 'b'"));
        assertEquals(new Pair<>(true, "true"), lambda.evaluate("Platform.now().getTime() > 0"));
        assertEquals(new Pair<>(true, "true"), lambda.evaluate("[1, 2].includes(2)"));
        assertEquals(new Pair<Boolean, String>(true, null), lambda.evaluate("var unused = 1;"));
        assertEquals(new Pair<>(true, "3.0"), lambda.evaluate("State.write('n', 3); State.read('n')"));
        assertEquals(new Pair<>(true, "object"), lambda.evaluate("typeof Metrics.DrivingTimeToday"));
        assertEquals(new Pair<Boolean, String>(true, null), lambda.evaluate("Metrics.DrivingTimeToday.getAll('LAST_14_WEEKS')"));
        lambda.cleanLambdaState("jedai-lambda");
    }

    @Test
    public void scriptsStayUntilRemovedAndFunctionsOutliveTheReload() {
        Pair<Boolean, String> twice = lambda.addFunction("return event * 2;");
        assertTrue(twice.getFirst());
        assertEquals(new Pair<Boolean, String>(true, null), lambda.addScript("greeting", "var greeting = 'hi';"));
        assertEquals("hi", lambda.evaluate("greeting").getSecond());
        assertTrue(lambda.removeScript("greeting"));
        assertEquals("undefined", lambda.evaluate("typeof greeting").getSecond());
        assertEquals("42.0", lambda.evaluate(twice.getSecond(), "21").getSecond());
        assertTrue(lambda.addScript("a", "var a = 1;").getFirst());
        assertTrue(lambda.removeScripts(Collections.singleton("a")));
        assertEquals("undefined", lambda.evaluate("typeof a").getSecond());
        // A function goes under the name addFunction gave it.
        assertTrue(lambda.removeScripts(Collections.singleton(twice.getSecond())));
        assertFalse(lambda.evaluate(twice.getSecond(), "21").getFirst());
    }

    @Test
    public void aRegisteredApiIsCallableFromScripts() {
        lambda.registerAPI(new LambdaAPIBuilder() {
            @Override
            public String getKey() {
                return "__greeter";
            }

            @Override
            public String generate() {
                return "var Greeter = { greet: function(name) { return __greeter.greet(name); } };";
            }
        }, Greeter.class, name -> "hello " + name);
        assertEquals(new Pair<>(true, "hello lambda"), lambda.evaluate("Greeter.greet('lambda')"));
    }

    @Test
    public void aScriptThatThrowsGivesFalseAndItsError() {
        Pair<Boolean, String> thrown = lambda.evaluate("throw new Error('boom')");
        assertFalse(thrown.getFirst());
        assertTrue(thrown.getSecond(), thrown.getSecond().contains("boom"));

        Pair<Boolean, String> syntax = lambda.evaluate("var = ;");
        assertFalse(syntax.getFirst());
        assertTrue(syntax.getSecond(), syntax.getSecond().startsWith("Trying to evaluate: var = ; caused an exception: "));

        Pair<Boolean, String> badRule = lambda.addFunction("return (;");
        assertFalse(badRule.getFirst());

        Pair<Boolean, String> rule = lambda.addFunction("throw new Error('rule failed for ' + event.id);");
        assertTrue(rule.getFirst());
        Pair<Boolean, String> ruleRun = lambda.evaluate(rule.getSecond(), "{\"id\": 7}");
        assertFalse(ruleRun.getFirst());
        assertTrue(ruleRun.getSecond(), ruleRun.getSecond().contains("rule failed for 7"));

        assertFalse(lambda.evaluate("_00000000000000000000000000000000", "{}").getFirst());
        assertEquals("2.0", lambda.evaluate("1 + 1").getSecond()); // the context still works
    }

    @Test
    public void aWrongArgumentToTheBridgesIsAScriptError() {
        firedLatch = new CountDownLatch(0);
        // Event.fire takes an object: a number is not JSON object text, so no listener hears it.
        Pair<Boolean, String> notAnObject = lambda.evaluate("Event.fire('id', 5)");
        assertFalse(notAnObject.getFirst());
        // The bridges take strings where their interface does.
        Pair<Boolean, String> numberKey = lambda.evaluate("State.read(5)");
        assertFalse(numberKey.getFirst());
        assertTrue(numberKey.getSecond(), numberKey.getSecond().contains("string required"));
        // ... and exactly as many arguments as their methods have.
        Pair<Boolean, String> arity = lambda.evaluate("__eventImpl.fire('id')");
        assertFalse(arity.getFirst());
        assertTrue(arity.getSecond(), arity.getSecond().contains("wrong number of arguments"));
        // A JS try/catch gets the error, as under Duktape.
        assertEquals("TypeError", lambda.evaluate("try { State.read({}); 'no error' } catch (e) { e.name }").getSecond());
        assertTrue(fired.isEmpty());
        // An unknown metric name gives null.
        assertEquals(new Pair<Boolean, String>(true, null), lambda.evaluate("__metricsImpl.get('NoSuchMetric', '', '', '')"));
    }
}
