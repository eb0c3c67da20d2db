import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/** The MIDlet is booted once for all of them; JobsTest ends it, so it runs last. */
@RunWith(Suite.class)
@Suite.SuiteClasses({RecordDataTest.class, AnimationTest.class, FontTest.class, ResourceUtilTest.class,
    HttpClientTest.class, GameBoardTest.class, NameEntryTest.class, JobsTest.class})
public class AllTests {
}
