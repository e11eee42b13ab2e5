#!/usr/bin/env bash
# Installs PostgreSQL where absent, starts a cluster on localhost:5432 and sets the password of
# the user postgres to "postgres". Safe to run again.
set -euo pipefail
if ! command -v pg_ctlcluster >/dev/null; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
fi
ver=$(ls /usr/lib/postgresql | sort -V | tail -1)
pg_lsclusters -h | grep -q "^$ver main" || pg_createcluster "$ver" main
pg_ctlcluster "$ver" main status >/dev/null || pg_ctlcluster "$ver" main start
until pg_isready -q -h localhost -p 5432; do sleep 1; done
su postgres -c "psql -q -c \"ALTER USER postgres PASSWORD 'postgres'\""
