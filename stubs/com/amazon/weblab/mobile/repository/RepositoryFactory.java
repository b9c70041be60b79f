// Stand-in for the mobile weblab (A/B test) client library: a repository that keeps the treatments in memory and saves them to a file in the client's
// directory (one file per client identifier), restored on the next start.
package com.amazon.weblab.mobile.repository;

import com.amazon.weblab.mobile.cache.ICachePolicy;
import com.amazon.weblab.mobile.model.CustomerInfo;
import com.amazon.weblab.mobile.model.MobileWeblabException;
import com.amazon.weblab.mobile.model.SessionInfo;
import com.amazon.weblab.mobile.model.TreatmentAssignment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public final class RepositoryFactory {
    private RepositoryFactory() {
    }

    public static IRepository createRepository(RepositoryType type, String directory, String identifier,
            ICachePolicy policy) {
        return new FileRepository(new File(directory, identifier + ".weblabs"), policy);
    }

    private static final class FileRepository implements IRepository {
        private final File mFile;
        private final ICachePolicy mPolicy;
        private HashMap<String, TreatmentAssignment> mTreatments = new HashMap<>();
        private SessionInfo mSessionInfo;
        private String mApplicationVersion;

        FileRepository(File file, ICachePolicy policy) {
            mFile = file;
            mPolicy = policy;
        }

        @Override
        public synchronized void pushAll(Map treatments, CustomerInfo customerInfo) {
            for (Object entry : treatments.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                mTreatments.put((String) e.getKey(), (TreatmentAssignment) e.getValue());
            }
        }

        @Override
        public synchronized boolean containsValidatedWeblab(String weblab) {
            TreatmentAssignment treatment = mTreatments.get(weblab);
            return treatment != null && mPolicy.isFresh(treatment.getKeepInCacheDateInMillis());
        }

        @Override
        public synchronized TreatmentAssignment getTreatmentAssignment(String weblab) {
            return mTreatments.get(weblab);
        }

        @Override
        public synchronized void updateKeepInCacheDateInMillis(String weblab) {
            TreatmentAssignment treatment = mTreatments.get(weblab);
            if (treatment != null) {
                treatment.setKeepInCacheDateInMillis(System.currentTimeMillis());
            }
        }

        @Override
        public synchronized void clear() {
            mTreatments.clear();
        }

        @Override
        public synchronized void setSessionInfo(SessionInfo sessionInfo) {
            mSessionInfo = sessionInfo;
        }

        @Override
        public synchronized SessionInfo getSessionInfo() {
            return mSessionInfo;
        }

        @Override
        public synchronized void setApplicationVersion(String applicationVersion) {
            mApplicationVersion = applicationVersion;
        }

        @Override
        public boolean hasBackup() {
            return mFile.isFile();
        }

        @Override
        @SuppressWarnings("unchecked")
        public synchronized void restore() throws MobileWeblabException {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(mFile))) {
                mSessionInfo = (SessionInfo) in.readObject();
                mApplicationVersion = (String) in.readObject();
                mTreatments = (HashMap<String, TreatmentAssignment>) in.readObject();
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                throw new MobileWeblabException(e);
            }
        }

        @Override
        public synchronized void save() {
            File parent = mFile.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(mFile))) {
                out.writeObject(mSessionInfo);
                out.writeObject(mApplicationVersion);
                out.writeObject(mTreatments);
            } catch (IOException e) {
                mFile.delete();
            }
        }

        @Override
        public IRepository getFailsafeRepository() {
            return null;
        }
    }
}
