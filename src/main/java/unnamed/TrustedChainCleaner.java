/*
 * Rebuilds a server's certificate chain into a path that ends at a trusted root. Starting from the
 * first certificate, each step looks for the signer of the newest link, first among trust roots
 * indexed by issuer name, then among the certificates not yet used. A self-signed trusted root
 * ends the chain; when no signer is left, the chain is returned if a trusted certificate was
 * reached and rejected otherwise. Equality and hashing follow the trust root index.
 */
package unnamed;

import okhttp3.internal.tls.CertificateChainCleaner;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.security.auth.x500.X500Principal;

public final class TrustedChainCleaner extends CertificateChainCleaner {

    public CacheKey trustRootIndex;

    public static boolean verifySignature(X509Certificate    issuerCertificate, X509Certificate    otherCa, int    otherMaxPathLength) {
       boolean verified;
          // The signer's subject must match the issuer; then its basic constraints must allow the
          // path length, which rejects non-CA certificates, as their value is -1; last, the
          // signature must verify with its key.
          if (!Intrinsics.areEqual(issuerCertificate.getIssuerDN(), otherCa.getSubjectDN())) {
             verified = false;
          } else if (otherCa.getBasicConstraints() < otherMaxPathLength) {
             verified = false;
          } else {
             try {
                issuerCertificate.verify(otherCa.getPublicKey());
             } catch (GeneralSecurityException e) {
                verified = false;
                return verified;
             }

             verified = true;
          }

       return verified;
    }

    @Override
    public final List clean(List chain, String hostname) {
        try {
            chain.getClass();
            hostname.getClass();
            // Copies the chain so removing used certificates leaves the caller's list alone.
            ArrayDeque queue = new ArrayDeque<>(chain);
            ArrayList result = new ArrayList<>();
            // An empty chain throws NoSuchElementException here.
            Object first = queue.removeFirst();
            first.getClass();
            result.add(first);
            int foundTrustedCertificate = 0;
            // At most nine signers are added before the chain is rejected as too long.
            for (int attempt = 0; attempt < 9; attempt++) {
                Object last = result.get(result.size() - 1);
                last.getClass();
                X509Certificate toVerify = (X509Certificate) last;
                CacheKey index = this.trustRootIndex;
                X500Principal issuer = toVerify.getIssuerX500Principal();
                // Trust roots are found by the subject that matches this certificate's issuer.
                Iterable candidates = (Set) index.entries.get(issuer);
                X509Certificate trustedCert = null;
                Object found = null;
                if (candidates != null) {
                    for (Object candidate : candidates) {
                        Certificate candidateCert = (X509Certificate) candidate;
                        try {
                            // The first candidate whose key verifies the signature is used; a
                            // failed check moves on to the next.
                            toVerify.verify(candidateCert.getPublicKey());
                            found = candidate;
                        } catch (Exception e) {
                            continue;
                        }
                        break;
                    }
                    trustedCert = (X509Certificate) found;
                    found = trustedCert;
                }
                if (found == null) {
                    // No trusted root signs it: look for the signer among the remaining certificates.
                    Iterator iterator = queue.iterator();
                    iterator.getClass();
                    X509Certificate signingCert;
                    do {
                        if (!iterator.hasNext()) {
                            if (foundTrustedCertificate == 0) {
                                throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed "
                                        + toVerify);
                            }
                            return result;
                        }
                        Object next = iterator.next();
                        next.getClass();
                        signingCert = (X509Certificate) next;
                    } while (!verifySignature(toVerify, signingCert, result.size() - 1));
                    iterator.remove();
                    result.add(signingCert);
                } else {
                    // Keeps a leaf that is itself the trusted root from being added twice.
                    if (result.size() > 1 || !toVerify.equals(found)) {
                        result.add(found);
                    }
                    // A self-signed trusted certificate ends the path; result.size() minus two
                    // counts the certificates below it.
                    if (verifySignature(trustedCert, trustedCert, result.size() - 2)) {
                        return result;
                    }
                    // A trusted certificate that is not self-signed is kept and the search goes
                    // on; if no further signer turns up, the chain built so far is returned.
                    foundTrustedCertificate = 1;
                }
            }

            throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves unchanged rather than wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public final boolean equals(Object other) {
        return other == this || other instanceof TrustedChainCleaner && ((TrustedChainCleaner)other).trustRootIndex.equals(this.trustRootIndex);
    }

    @Override
    public final int hashCode() {
        return this.trustRootIndex.hashCode();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
