/*
 * Finds the trusted certificate that issued and signed a given certificate. fromTrustManager first
 * looks for a findTrustAnchorByIssuerAndSignature(X509Certificate) method declared on the trust
 * manager's own class and calls it reflectively. If the class does not declare it, an index is
 * built from the manager's accepted issuers. The index groups anchors by subject name and checks
 * each candidate by verifying the certificate's signature with that candidate's key. Both finders
 * define equals and hashCode over their inputs, so finders built from the same source compare
 * equal.
 */
package security.trust;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PublicKey;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

public abstract class TrustAnchorFinder {

  public static TrustAnchorFinder fromTrustManager(X509TrustManager trustManager) {
    try {
      // Try to pull the trust anchor finder out of the trust manager directly.
      Method findIssuer = trustManager.getClass().getDeclaredMethod("findTrustAnchorByIssuerAndSignature", new Class<?>[]{X509Certificate.class});
      // Lets the method be invoked even if it is private; the IllegalAccessException branch relies
      // on this.
      findIssuer.setAccessible(true);
      return new ReflectiveTrustAnchorFinder(trustManager, findIssuer);
    } catch (NoSuchMethodException e) {
      // Fall back on a manually-constructed index of issuers
    }

    return fromCertificates(trustManager.getAcceptedIssuers());
  }

  public static TrustAnchorFinder fromCertificates(X509Certificate... trustAnchors) {
    return new IssuerMapTrustAnchorFinder(trustAnchors);
  }

  /** Returns the trusted certificate that issued and signed `cert`, or null if there is none. */
  public abstract X509Certificate findTrustAnchor(X509Certificate cert);

  /**
   * A trust anchor finder that works by reflecting into a TrustManager to figure out the trust
   * anchors, and calling that method directly when `findTrustAnchor` is called.
   */
  static final class ReflectiveTrustAnchorFinder extends TrustAnchorFinder {

    private final Method     reflectiveMethod;
    private final X509TrustManager trustManager;

    ReflectiveTrustAnchorFinder(X509TrustManager trustManager, Method reflectiveMethod) {
      this.reflectiveMethod = reflectiveMethod;
      this.trustManager = trustManager;
    }

    @Override
    public X509Certificate findTrustAnchor(final X509Certificate cert) {
      try {
        // The method may return null, meaning no anchor, and that case gives null here too.
        TrustAnchor ta = (TrustAnchor) reflectiveMethod.invoke(trustManager, cert);
        return ta != null ? ta.getTrustedCert() : null;
      } catch (final IllegalAccessException ignore) {
        // Should be impossible, since we called setAccessible(true) on the method
        throw new AssertionError();
      } catch (final InvocationTargetException ignore) {
        // An exception thrown inside the reflected method is treated as "no anchor found".
        return null;
      }
    }

    @Override public boolean equals(final Object o) {
      if (o == this) return true;
      if (!(o instanceof ReflectiveTrustAnchorFinder)) return false;
      final ReflectiveTrustAnchorFinder other = (ReflectiveTrustAnchorFinder) o;
      return trustManager.equals(other.trustManager)
          && reflectiveMethod.equals(other.reflectiveMethod);
    }

    @Override public int hashCode() {
      // Combines the same two fields that equals compares, so equal finders hash alike.
      return trustManager.hashCode() + 31 * reflectiveMethod.hashCode();
    }
  }

  static final class IssuerMapTrustAnchorFinder extends TrustAnchorFinder {

    /**
     * Keyed by anchor subject, since a certificate's issuer name is matched against these
     * subjects. Several anchors may share one subject, so each key holds a set. Insertion order is
     * kept, so candidates are tried in the order the anchors were given.
     */
    private final Map<X500Principal, Set<X509Certificate>> certificatesByIssuer =
        new LinkedHashMap<X500Principal, Set<X509Certificate>>();

    IssuerMapTrustAnchorFinder(X509Certificate... trustAnchors) {
      for (X509Certificate trustAnchor : trustAnchors) {
        X500Principal subject = trustAnchor.getSubjectX500Principal();
        Set<X509Certificate> sameSubjects = certificatesByIssuer.get(subject);
        if (sameSubjects == null) {
          sameSubjects = new LinkedHashSet<X509Certificate>(1);
          certificatesByIssuer.put(subject, sameSubjects);
        }
        // A certificate given twice is stored once, by certificate equality.
        sameSubjects.add(trustAnchor);
      }
    }

    @Override
    public X509Certificate findTrustAnchor(X509Certificate cert) {
      // For example, for a certificate issued by "CN=A", every anchor whose subject is "CN=A" is
      // tried in turn, and the first whose public key verifies the certificate's signature is
      // returned.
      X500Principal issuer = cert.getIssuerX500Principal();
      Set<X509Certificate> sameSubjects = certificatesByIssuer.get(issuer);

      if (sameSubjects == null) return null;

      for (X509Certificate tc : sameSubjects)
        if (signedBy(cert, tc))
          return tc;

      return null;
    }

    /**
     * signing is the certificate under test and signer is the candidate anchor. Any exception from
     * verify, such as a bad signature, a mismatched key type or a missing provider, counts as not
     * signed.
     */
    private boolean signedBy(X509Certificate signing, X509Certificate signer) {
      PublicKey verifyingKey = signer.getPublicKey();

      try {
        signing.verify(verifyingKey);
      } catch (Exception e) {
        return false;
      }

      return true;
    }

    @Override public boolean equals(Object obj) {
      if (obj == this)
        return true;
      if (!(obj instanceof IssuerMapTrustAnchorFinder))
        return false;

      IssuerMapTrustAnchorFinder that = (IssuerMapTrustAnchorFinder) obj;
      // Two index finders are equal when their subject-to-certificates maps hold the same entries.
      return this.certificatesByIssuer.equals(that.certificatesByIssuer);
    }

    @Override public int hashCode() {
      return certificatesByIssuer.hashCode();
    }
  }

}
